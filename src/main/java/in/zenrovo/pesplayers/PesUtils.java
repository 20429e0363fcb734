/*
 * Shared string constants. They cover field names used both as Firebase child keys and as SQLite
 * column names, image base URLs, ball-type codes and position codes grouped by line. The fields
 * are plain static strings, so every class that reads them sees the same values.
 */
package in.zenrovo.pesplayers;

public class PesUtils {
    /**
     * These are db column names
     */
    public static String PLAYER_DETAILS = "playerDetails";
    public static String PLAYER_POSITION = "playerPosition";
    public static String PLAYER_NAME = "playerName";
    public static String BALL_TYPE = "ballType";
    public static String AGE = "age";
    public static String CLUB = "club";
    public static String CLUB_IMG = "clubImg";
    public static String NATION = "nation";
    public static String NATION_IMG = "nationImg";
    public static String IMG = "img";
    public static String HEIGHT = "height";
    public static String LEVEL = "level";
    public static String OVERALL = "overall";
    public static String PASS = "pass";
    public static String PHYSICAL = "physical";
    public static String SHOT = "shot";
    public static String SPEED = "speed";
    public static String DEFEND = "defend";
    public static String DRIBBLING = "dribbling";
    public static String CLUB_URL = "https://www.pesmaster.com/pes-2018/graphics/teamlogos/";
    public static String NATION_URL = "https://www.pesmaster.com/pes-2018/graphics/nteamlogos/";
    public static String PLAYER_URL = "https://www.pesmaster.com/pes-2018/graphics/players/";
    /**
     * These are ball types
     */
    public static String BLACK_BALL = "0";
    /**
     * The codes match DatabaseCreator's tables: table 0 writes "0", table 1 writes "1" and table 2
     * writes "2".
     */
    public static String GOLD_BALL = "1";
    public static String LEGEND_BALL = "2";
    public static String forward = "CF,SS,LWF,RWF";
    public static String mid = "AMF,LMF,CMF,RMF,DMF";
    public static String backward = "CB,RB,LB";
    /**
     * This evaluates to "CF,SS,LWF,RWF,AMF,LMF,CMF,RMF,DMF,CB,RB,LB,GK". DatabaseCreator runs a
     * substring test against this text to spot position header rows.
     */
    public static String positionString = forward + "," + mid + "," + backward + ",GK";

    /**
     * UserModel appends "/pesData/addDetails.php" to this to build its POST address.
     */
    public static String baseUrl="http://api.example";
}
