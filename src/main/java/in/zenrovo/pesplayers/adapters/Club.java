package in.zenrovo.pesplayers.adapters;

/**
 * A club or nation entry under the Firebase "clubs" and "nations" nodes: its name and the image
 * file name under PesUtils.CLUB_URL or NATION_URL.
 */
public class Club {
    String name, image;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
