/*
 * Holds one player's attributes as text values, each readable through a getter that returns the
 * field as stored. PlayerListAdapter reaches this object through a player's playerStats field and
 * reads only the overall rating. The fields are package-private, so code in this package can
 * assign them directly. toString lists every field by name, which is convenient for logging a
 * whole record.
 */
package in.zenrovo.pesplayers.adapters;

public class PlayerStats {
    /**
     * Every attribute is kept as a String rather than a number, so a value reaches a TextView
     * unchanged; nothing in this class parses it or checks its range.
     */
    String Stamina, LoftedPass, WeakFootUsage, Speed, Coverage, Header, PhysicalContact, BallWinning, Reflexes, UnwaveringBalance;
    /**
     * Field names start with a capital letter and the getters reuse them as written, for example
     * AttackingProwess and getAttackingProwess.
     */
    String AttackingProwess, DefensiveProwess, Form, LowPass, InjuryResistance, Finishing, Dribbling, Clearing, ExplosivePower, PlaceKicking;
    /**
     * Together with the two lines above, these declare 28 fields, all null until something assigns
     * them.
     */
    String Goalkeeping, WeakFootAccuracy, GKCatch, KickingPower, OverallRating, Swerve, BallControl, Jump;

    /**
     * Each getter returns its field as stored, which is null until it is assigned; passing that
     * null to TextView.setText shows empty text.
     */
    public String getStamina() {
        return Stamina;
    }


    public String getLoftedPass() {
        return LoftedPass;
    }

    public String getWeakFootUsage() {
        return WeakFootUsage;
    }

    public String getSpeed() {
        return Speed;
    }

    public String getCoverage() {
        return Coverage;
    }

    public String getHeader() {
        return Header;
    }

    public String getPhysicalContact() {
        return PhysicalContact;
    }

    public String getBallWinning() {
        return BallWinning;
    }

    public String getReflexes() {
        return Reflexes;
    }

    public String getUnwaveringBalance() {
        return UnwaveringBalance;
    }


    public String getAttackingProwess() {
        return AttackingProwess;
    }

    public String getDefensiveProwess() {
        return DefensiveProwess;
    }

    public String getForm() {
        return Form;
    }

    public String getLowPass() {
        return LowPass;
    }

    public String getInjuryResistance() {
        return InjuryResistance;
    }

    public String getFinishing() {
        return Finishing;
    }

    public String getDribbling() {
        return Dribbling;
    }

    public String getClearing() {
        return Clearing;
    }

    public String getExplosivePower() {
        return ExplosivePower;
    }

    public String getPlaceKicking() {
        return PlaceKicking;
    }

    public String getGoalkeeping() {
        return Goalkeeping;
    }

    public String getWeakFootAccuracy() {
        return WeakFootAccuracy;
    }

    public String getGKCatch() {
        return GKCatch;
    }

    public String getKickingPower() {
        return KickingPower;
    }

    /**
     * The only getter read by PlayerListAdapter, which shows this value in each player card's
     * rating view.
     */
    public String getOverallRating() {
        return OverallRating;
    }

    public String getSwerve() {
        return Swerve;
    }

    public String getBallControl() {
        return BallControl;
    }

    public String getJump() {
        return Jump;
    }

    @Override
    public String toString() {
        // Lists all 28 fields in declaration order as name='value' pairs. An unassigned field
        // prints as null inside the quotes, for example Stamina='null', because string
        // concatenation turns a null reference into the text null.
        return "PlayerStats{" +
                "Stamina='" + Stamina + '\'' +
                ", LoftedPass='" + LoftedPass + '\'' +
                ", WeakFootUsage='" + WeakFootUsage + '\'' +
                ", Speed='" + Speed + '\'' +
                ", Coverage='" + Coverage + '\'' +
                ", Header='" + Header + '\'' +
                ", PhysicalContact='" + PhysicalContact + '\'' +
                ", BallWinning='" + BallWinning + '\'' +
                ", Reflexes='" + Reflexes + '\'' +
                ", UnwaveringBalance='" + UnwaveringBalance + '\'' +
                ", AttackingProwess='" + AttackingProwess + '\'' +
                ", DefensiveProwess='" + DefensiveProwess + '\'' +
                ", Form='" + Form + '\'' +
                ", LowPass='" + LowPass + '\'' +
                ", InjuryResistance='" + InjuryResistance + '\'' +
                ", Finishing='" + Finishing + '\'' +
                ", Dribbling='" + Dribbling + '\'' +
                ", Clearing='" + Clearing + '\'' +
                ", ExplosivePower='" + ExplosivePower + '\'' +
                ", PlaceKicking='" + PlaceKicking + '\'' +
                ", Goalkeeping='" + Goalkeeping + '\'' +
                ", WeakFootAccuracy='" + WeakFootAccuracy + '\'' +
                ", GKCatch='" + GKCatch + '\'' +
                ", KickingPower='" + KickingPower + '\'' +
                ", OverallRating='" + OverallRating + '\'' +
                ", Swerve='" + Swerve + '\'' +
                ", BallControl='" + BallControl + '\'' +
                ", Jump='" + Jump + '\'' +
                '}';
    }

    public void setStamina(String stamina) {
    }

    public void setLoftedPass(String loftedPass) {
    }

    public void setWeakFootUsage(String weakFootUsage) {
    }

    public void setSpeed(String speed) {
    }

    public void setCoverage(String coverage) {
    }

    public void setHeader(String header) {
    }

    public void setPhysicalContact(String physicalContact) {
    }

    public void setBallWinning(String ballWinning) {
    }

    public void setReflexes(String reflexes) {
    }

    public void setUnwaveringBalance(String unwaveringBalance) {
    }

    public void setAttackingProwess(String attackingProwess) {
    }

    public void setDefensiveProwess(String defensiveProwess) {
    }

    public void setForm(String form) {
    }

    public void setLowPass(String lowPass) {
    }

    public void setInjuryResistance(String injuryResistance) {
    }

    public void setFinishing(String finishing) {
    }

    public void setDribbling(String dribbling) {
    }

    public void setClearing(String clearing) {
    }

    public void setExplosivePower(String explosivePower) {
    }

    public void setPlaceKicking(String placeKicking) {
    }

    public void setGoalkeeping(String goalkeeping) {
    }

    public void setWeakFootAccuracy(String weakFootAccuracy) {
    }

    public void setGKCatch(String GKCatch) {
    }

    public void setKickingPower(String kickingPower) {
    }

    public void setOverallRating(String overallRating) {
    }

    public void setSwerve(String swerve) {
    }

    public void setBallControl(String ballControl) {
    }

    public void setJump(String jump) {
    }
}
