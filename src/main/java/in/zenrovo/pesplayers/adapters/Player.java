package in.zenrovo.pesplayers.adapters;

import in.zenrovo.pesplayers.PesUtils;

/**
 * One player, as Gson reads it from the raw file, as the Firebase client reads it from the
 * PLAYER_DETAILS children and as DataTransfer writes it out. Field names are the PesUtils names.
 */
public class Player {
    String playerName, playerPosition, ballType, age, club, clubImg, nation, nationImg, img, height, level;
    String overall, pass, physical, shot, speed, defend, dribbling, foot;
    PlayerStats playerStats;
    String[] playerScouts, playerSkills;
    int id;
    String playerKey, imgSrc;

    public Player() {
    }

    /**
     * Derives the fields that are not stored; called after every parse.
     */
    public void setOther() {
        imgSrc = PesUtils.PLAYER_URL + img;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getPlayerPosition() {
        return playerPosition;
    }

    public String getBallType() {
        return ballType;
    }

    public PlayerStats getPlayerStats() {
        return playerStats;
    }

    public String getImgSrc() {
        return imgSrc;
    }

    public String getClub() {
        return club;
    }

    public String getNation() {
        return nation;
    }

    public String getHeight() {
        return height;
    }

    public String getFoot() {
        return foot;
    }

    public String[] getPlayerScouts() {
        return playerScouts;
    }

    public String[] getPlayerSkills() {
        return playerSkills;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPlayerKey() {
        return playerKey;
    }

    public void setPlayerKey(String playerKey) {
        this.playerKey = playerKey;
    }
}
