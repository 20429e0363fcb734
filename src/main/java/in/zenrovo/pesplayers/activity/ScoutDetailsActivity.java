/*
 * Shows one player's full profile from the bundled database. onCreate reads the entry picked by
 * the "playerKey" extra, fills the rating, attribute and skill views, and colours each attribute
 * by its value. Club and country crests are found by matching the player's club and nation names
 * against the Firebase "clubs" and "nations" lists. Those crests and the player photo are
 * downloaded by LoadBackground tasks, whose id picks the target ImageView. The scout button passes
 * the same key on to ScoutListActivity.
 */
package in.zenrovo.pesplayers.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import in.zenrovo.pesplayers.PesUtils;
import in.zenrovo.pesplayers.R;
import in.zenrovo.pesplayers.adapters.Club;
import in.zenrovo.pesplayers.adapters.Player;
import in.zenrovo.pesplayers.adapters.ScoutAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScoutDetailsActivity extends AppCompatActivity implements ScoutAdapter.OnViewHolderClickListener {

    TextView tvLevel, tvName, tvClub, tvCountry, tvCatching, tvClearing, tvReflexes, tvCoverage, tvInjuryResistance,
            tvForm, tvPhysicalContact, tvStamina, tvGoalkeeping, tvAttacking, tvJump, tvExplosivePower,
            tvBodyControl, tvBallControl, tvDefensiveProwess, tvBallWinning, tvDribbling, tvKickingPower, tvHeader,
            tvLowPass, tvLoftedPass, tvFinishing, tvSwerve, tvFoot, tvPlaceKicking, tvHeight,
            tvSpeed, tvPosition, tvWeakFootUsage, tvWeakFootAccuracy;

    ImageView playerImage, clubImage, countryImage, ivFoot;
    ProgressBar imgProgress;
    /**
     * Starts as an empty Player so the getters below still have an object when parsing in onCreate
     * throws and is caught.
     */
    Player player = new Player();
    /**
     * Image file names found in Firebase; they are appended to PesUtils.CLUB_URL or
     * PesUtils.NATION_URL to form the download address.
     */
    String clubImg, nationImg;

    FirebaseDatabase database;
    /**
     * Both references point at top-level nodes ("clubs", "nations") and are read once each in
     * onCreate.
     */
    DatabaseReference clubReference, nationReference;
    Button scoutList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scout_details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // With no extra the key defaults to 0, which selects the first entry of the JSON array.
        final int playerKey = getIntent().getIntExtra("playerKey", 0);

        AdRequest adRequest = new AdRequest.Builder().build();
        AdView adView = findViewById(R.id.adView);
        adView.loadAd(adRequest);

        tvLevel = findViewById(R.id.tvLevel);

        tvName = findViewById(R.id.tvName);

        tvCatching = findViewById(R.id.tvCatching);
        tvWeakFootUsage = findViewById(R.id.tvWeakFootUsage);
        tvWeakFootAccuracy = findViewById(R.id.tvWeakFootAccuracy);
        tvClearing = findViewById(R.id.tvClearing);
        tvReflexes = findViewById(R.id.tvReflexes);
        tvCoverage = findViewById(R.id.tvCoverage);
        tvInjuryResistance = findViewById(R.id.tvInjuryResistance);
        tvForm = findViewById(R.id.tvForm);
        tvPhysicalContact = findViewById(R.id.tvPhysicalContact);
        tvStamina = findViewById(R.id.tvStamina);
        tvPosition = findViewById(R.id.tvPosition);

        tvGoalkeeping = findViewById(R.id.tvGoalkeeping);
        tvAttacking = findViewById(R.id.tvAttacking);
        tvJump = findViewById(R.id.tvJump);
        tvExplosivePower = findViewById(R.id.tvExplosivePower);
        tvBodyControl = findViewById(R.id.tvBodyControl);
        tvBallControl = findViewById(R.id.tvBallControl);
        tvDefensiveProwess = findViewById(R.id.tvDefensiveProwess);
        tvBallWinning = findViewById(R.id.tvBallWinning);
        tvDribbling = findViewById(R.id.tvDribbling);
        tvKickingPower = findViewById(R.id.tvKickingPower);
        tvHeader = findViewById(R.id.tvHeader);
        tvLowPass = findViewById(R.id.tvLowPass);
        tvLoftedPass = findViewById(R.id.tvLoftedPass);
        tvFinishing = findViewById(R.id.tvFinishing);
        tvSwerve = findViewById(R.id.tvSwerve);
        tvFoot = findViewById(R.id.tvFoot);
        tvPlaceKicking = findViewById(R.id.tvPlaceKicking);
        tvHeight = findViewById(R.id.tvHeight);
        tvSpeed = findViewById(R.id.tvSpeed);
        playerImage = findViewById(R.id.playerImage);
        tvClub = findViewById(R.id.tvClub);
        tvCountry = findViewById(R.id.tvCountry);
        imgProgress = findViewById(R.id.imgProgress);
        clubImage = findViewById(R.id.clubImage);
        countryImage = findViewById(R.id.countryImage);
        ivFoot = findViewById(R.id.ivFoot);
        scoutList = findViewById(R.id.scoutList);

        database = FirebaseDatabase.getInstance();
        clubReference = database.getReference().child("clubs");
        nationReference = database.getReference().child("nations");

        try {
            // The whole raw database is parsed on every launch, and the key is used directly as an
            // array index.
            JSONArray jsonArray = new JSONArray(loadJSONFromAsset());
            JSONObject jsonObject = jsonArray.getJSONObject(playerKey);
            Gson gson = new Gson();
            // Before Gson maps the entry onto Player, every ":\":" sequence in its serialized text
            // is shortened to "\":". setOther is then called on the freshly built object.
            player = gson.fromJson(
                    jsonObject.toString().replace(":\":", "\":"), Player.class);
            player.setOther();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The snapshot arrives later on the main thread, after onCreate has finished. Every club
        // whose name equals the player's club, ignoring case, starts its own crest download with
        // id 3. If several match, whichever download finishes last sets the image.
        clubReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                for (DataSnapshot appSnapShot : dataSnapshot.getChildren()) {
                    Club club = appSnapShot.getValue(Club.class);
                    Log.e("club", club.getName());
                    if (club.getName().equalsIgnoreCase(player.getClub())) {
                        clubImg = club.getImage();
                        new LoadBackground(PesUtils.CLUB_URL + clubImg, "dp", 3).execute();
                    }
                }
            }

            // When the read is cancelled, nothing happens and the club crest stays empty.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        // Nation records are read with the Club class too, since only name and image are used. A
        // match starts a download with id 2, which targets countryImage.
        nationReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                for (DataSnapshot appSnapShot : dataSnapshot.getChildren()) {
                    Club club = appSnapShot.getValue(Club.class);
                    Log.e("nation", club.getName());
                    if (club.getName().equalsIgnoreCase(player.getNation())) {
                        nationImg = club.getImage();
                        new LoadBackground(PesUtils.NATION_URL + nationImg, "dp", 2).execute();
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        scoutList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ScoutDetailsActivity.this, ScoutListActivity.class);
                // The same index is forwarded so the list screen loads the same database entry.
                i.putExtra("playerKey", playerKey);
                startActivity(i);
            }
        });

        getSupportActionBar().setTitle(player.getPlayerName());
        // The stat values are written into the TextViews here, and checkRating later parses them
        // back from this text, so this block has to run first.
        tvLevel.setText("Overall rating: " + player.getPlayerStats().getOverallRating());
        tvName.setText(player.getPlayerName());
        tvHeight.setText("Height:" + player.getHeight() + "cm");
        tvPosition.setText(player.getPlayerPosition());
        tvFinishing.setText(player.getPlayerStats().getFinishing());
        tvAttacking.setText(player.getPlayerStats().getAttackingProwess());
        tvBallControl.setText(player.getPlayerStats().getBallControl());
        tvDribbling.setText(player.getPlayerStats().getDribbling());
        tvLowPass.setText(player.getPlayerStats().getLowPass());
        tvLoftedPass.setText(player.getPlayerStats().getLoftedPass());
        tvSpeed.setText(player.getPlayerStats().getSpeed());
        tvFinishing.setText(player.getPlayerStats().getFinishing());
        tvPlaceKicking.setText(player.getPlayerStats().getPlaceKicking());
        tvSwerve.setText(player.getPlayerStats().getSwerve());
        tvHeader.setText(player.getPlayerStats().getHeader());
        tvDefensiveProwess.setText(player.getPlayerStats().getDefensiveProwess());
        tvBallWinning.setText(player.getPlayerStats().getBallWinning());
        tvKickingPower.setText(player.getPlayerStats().getKickingPower());
        tvExplosivePower.setText(player.getPlayerStats().getExplosivePower());
        tvBodyControl.setText(player.getPlayerStats().getUnwaveringBalance());
        tvPhysicalContact.setText(player.getPlayerStats().getPhysicalContact());
        tvJump.setText(player.getPlayerStats().getJump());
        tvStamina.setText(player.getPlayerStats().getStamina());
        tvGoalkeeping.setText(player.getPlayerStats().getGoalkeeping());
        tvCatching.setText(player.getPlayerStats().getGKCatch());
        tvClearing.setText(player.getPlayerStats().getClearing());
        tvReflexes.setText(player.getPlayerStats().getReflexes());
        tvCoverage.setText(player.getPlayerStats().getCoverage());
        tvForm.setText(player.getPlayerStats().getForm());
        tvInjuryResistance.setText(player.getPlayerStats().getInjuryResistance());
        tvWeakFootUsage.setText(player.getPlayerStats().getWeakFootUsage());
        tvWeakFootAccuracy.setText(player.getPlayerStats().getWeakFootAccuracy());

        tvFoot.setText("Foot: " + player.getFoot());
        tvClub.setText("Club: " + player.getClub());
        tvCountry.setText("Country: " + player.getNation());

        // Must come after player is parsed, since it compares the foot text.
        checkFoot(player.getFoot());
        // Runs after all attribute TextViews hold their numbers, because it colours them by
        // parsing that text.
        checkRating();

        // "GK" is matched exactly first, then the position is looked up in the PesUtils forward,
        // backward and mid groups in that order. A position in none of them keeps the layout's
        // background.
        if (player.getPlayerPosition().equals("GK")) {
            tvPosition.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.gk_bg));
        } else if (PesUtils.forward.contains(player.getPlayerPosition())) {
            tvPosition.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.forward_bg));
        } else if (PesUtils.backward.contains(player.getPlayerPosition())) {
            tvPosition.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.back_bg));
        } else if (PesUtils.mid.contains(player.getPlayerPosition())) {
            tvPosition.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.mid_bg));
        }

        addPlayerSKills();

        Log.e("player v2", Arrays.asList(player.getPlayerScouts()).toString());

        // The player photo uses id 1, so the progress bar shows until it loads.
        new LoadBackground(player.getImgSrc(), "dp", 1).execute();
    }

    /**
     * The match ignores case. Any value other than "right foot" shows the left-foot icon.
     */
    private void checkFoot(String foot) {
        if (foot.equalsIgnoreCase("right foot")) {
            ivFoot.setImageDrawable(getResources().getDrawable(R.drawable.right_foot));
        } else {
            ivFoot.setImageDrawable(getResources().getDrawable(R.drawable.left_foot));
        }
    }

    /**
     * Each skill string becomes one centred white TextView in the playerSkills layout. Entries
     * prefixed "heading:" turn into bold 18sp section titles, and other entries become 16sp lines
     * with the "skills:" prefix removed. For example, "skills:Heel Trick" shows as "Heel Trick".
     */
    private void addPlayerSKills() {
        LinearLayout playerSkills = findViewById(R.id.playerSkills);
        for (int skill = 0; skill < player.getPlayerSkills().length; skill++) {
            String value = player.getPlayerSkills()[skill];
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            TextView textView = new TextView(this);
            textView.setLayoutParams(layoutParams);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            if (value.startsWith("heading:")) {
                // Headings other than the first get 10px of top padding to separate sections; the
                // first sits flush at the top.
                if (skill != 0) {
                    textView.setPadding(0, 10, 0, 0);
                }
                textView.setTextSize(18);
                textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                textView.setText(value.replace("heading:", ""));
            } else {
                textView.setTextSize(16);
                textView.setText(value.replace("skills:", ""));
            }
            textView.setTextColor(Color.WHITE);
            playerSkills.addView(textView);
        }
    }

    /**
     * Reads the raw database resource into one UTF-8 string. It uses available() as the full size
     * and fills the buffer with a single read. It returns null if an IOException occurs.
     */
    private String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = this.getResources().openRawResource(R.raw.pes_db_19);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * The action-bar up arrow closes this screen and returns to the previous one. Other items go
     * to the default handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onUserViewHolderClick(String[] user) {

    }

    /**
     * Colours each attribute TextView by the number it shows. Values up to 10 use their own bands:
     * below 5 forward_bg, 5–7 gk_bg, 8–10 mid_bg. Larger values use 11–70 forward_bg, 71–85 gk_bg,
     * 86 and above mid_bg. For example, 78 gets gk_bg and 9 gets mid_bg.
     */
    public void checkRating() {
        List<TextView> textViewList = new ArrayList<>();
        textViewList.add(tvAttacking);
        textViewList.add(tvBallControl);
        textViewList.add(tvDribbling);
        textViewList.add(tvLowPass);
        textViewList.add(tvLoftedPass);
        textViewList.add(tvSpeed);
        textViewList.add(tvFinishing);
        textViewList.add(tvPlaceKicking);
        textViewList.add(tvSwerve);
        textViewList.add(tvHeader);
        textViewList.add(tvDefensiveProwess);
        textViewList.add(tvBallWinning);
        textViewList.add(tvKickingPower);
        textViewList.add(tvExplosivePower);
        textViewList.add(tvBodyControl);
        textViewList.add(tvPhysicalContact);
        textViewList.add(tvJump);
        textViewList.add(tvStamina);
        textViewList.add(tvGoalkeeping);
        textViewList.add(tvCatching);
        textViewList.add(tvClearing);
        textViewList.add(tvReflexes);
        textViewList.add(tvCoverage);
        textViewList.add(tvForm);
        textViewList.add(tvInjuryResistance);
        textViewList.add(tvWeakFootUsage);
        textViewList.add(tvWeakFootAccuracy);

        for (int i = 0; i < textViewList.size(); i++) {
            TextView tv = textViewList.get(i);
            Log.e("a", tv.getText().toString());
            // The text is trimmed before parsing, so surrounding whitespace in the stat value is
            // tolerated.
            int rating = Integer.parseInt(tv.getText().toString().trim());
            // Values of 10 or less are split separately before the 11–70 band is checked. So 4
            // lands in forward_bg through the inner branch, not the outer one.
            if (rating < 11) {
                if (rating < 5) {
                    tv.setBackground(getResources().getDrawable(R.drawable.forward_bg));
                } else if (rating > 4 && rating < 8) {
                    tv.setBackground(getResources().getDrawable(R.drawable.gk_bg));
                } else {
                    tv.setBackground(getResources().getDrawable(R.drawable.mid_bg));
                }
            } else if (rating < 71) {
                tv.setBackground(getResources().getDrawable(R.drawable.forward_bg));
            } else if (rating > 70 && rating < 86) {
                tv.setBackground(getResources().getDrawable(R.drawable.gk_bg));
            } else if (rating > 85) {
                tv.setBackground(getResources().getDrawable(R.drawable.mid_bg));
            }
        }
    }

    /**
     * Downloads one image off the main thread and puts it into the ImageView chosen by id: 1 for
     * the player photo, 2 for the country crest, and any other value for the club crest.
     */
    private class LoadBackground extends AsyncTask<String, Void, Drawable> {

        private String imageUrl, imageName;
        int id;

        public LoadBackground(String url, String name, int id) {
            this.imageUrl = url;
            this.imageName = name;
            this.id = id;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Only the player photo swaps its view for the progress bar while loading.
            if (id == 1) {
                imgProgress.setVisibility(View.VISIBLE);
                playerImage.setVisibility(View.GONE);
            }
        }

        @Override
        protected Drawable doInBackground(String... strings) {
            try {
                // URL.getContent is cast to an InputStream and decoded into a Drawable. On a
                // malformed address or IOException the task returns null, and that null is set on
                // the target view.
                InputStream is = (InputStream) this.fetch(imageUrl);
                Drawable drawable = Drawable.createFromStream(is, imageName);
                is.close();
                return drawable;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        private Object fetch(String address) throws MalformedURLException, IOException {
            URL url = new URL(address);
            return url.getContent();
        }

        @Override
        protected void onPostExecute(Drawable drawable) {
            super.onPostExecute(drawable);
            // Ids other than 1 and 2 (the club tasks pass 3) fall through to clubImage.
            if (id == 1) {
                playerImage.setImageDrawable(drawable);
                imgProgress.setVisibility(View.GONE);
                playerImage.setVisibility(View.VISIBLE);
            } else if (id == 2) {
                countryImage.setImageDrawable(drawable);
            } else {
                clubImage.setImageDrawable(drawable);
            }
        }
    }
}
