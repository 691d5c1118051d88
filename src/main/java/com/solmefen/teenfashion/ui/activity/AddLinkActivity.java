/*
 * Lets a signed-in user attach a link with a description to an image, then returns to
 * ContributeActivity. The image id, url and link come from the launch extras. Both buttons restart
 * ContributeActivity with these same three values and finish this screen, so the values must
 * travel unchanged. On add, an anonymous user is sent to the login popup. Anyone else gets a
 * record written under links/<image>/<key> and a mirror under engage/<uid>/link/<key>, is flagged
 * under notification/link/<image>, and a push message is sent.
 */
package com.solmefen.teenfashion.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.solmefen.teenfashion.R;
import com.solmefen.teenfashion.Utils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class AddLinkActivity extends AppCompatActivity {
    String id;
    EditText link;
    Button cancle, add;
    String url;
    String link_o;
    FirebaseDatabase database;
    DatabaseReference myRef, engage;
    DatabaseReference notification;

    EditText descrition;
    Map<String, Object> linkEntry = new HashMap<>();
    Map<String, Object> engageEntry = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_link);
        database = FirebaseDatabase.getInstance();
        descrition = (EditText) findViewById(R.id.descrition);
        // The "image" extra is required: it becomes the child path for every links record this
        // screen writes.
        id = getIntent().getExtras().getString("image");
        url = getIntent().getExtras().getString("url");
        link_o = getIntent().getExtras().getString("link");

        myRef = database.getReference("links").child(id);
        engage = database.getReference("engage");
        notification = database.getReference("notification");

        link = (EditText) findViewById(R.id.link);
        cancle = (Button) findViewById(R.id.cancle);
        add = (Button) findViewById(R.id.add);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code expects a signed-in user, anonymous or not; anonymous users are only
                // sent to log in and nothing is written.
                if (FirebaseAuth.getInstance().getCurrentUser().isAnonymous()) {
                    askToLogin();
                } else {
                    FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                    linkEntry.put("descrition", descrition.getText().toString().trim());
                    linkEntry.put("link", link.getText().toString().trim());
                    linkEntry.put("userId", user.getUid());
                    linkEntry.put("username", user.getDisplayName());
                    // The server puts its own clock time in place of ServerValue.TIMESTAMP when
                    // the write lands, so the time does not depend on the device clock.
                    linkEntry.put("createdAt", ServerValue.TIMESTAMP);
                    if (user.getPhotoUrl() != null) {
                        try {
                            // The photo URL is stored only if java.net.URL can parse it; on
                            // MalformedURLException the userimg entry is left out.
                            URL url = new URL(FirebaseAuth.getInstance().getCurrentUser().getPhotoUrl().toString());
                            linkEntry.put("userimg", url.toString());
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                    }
                    // push().getKey() makes a unique, time-ordered key on the device without a
                    // network round trip. The same key is stored inside the record as "id" and
                    // used for the engage entry, which ties the two records together.
                    String key = myRef.push().getKey();
                    linkEntry.put("id", key);

                    myRef.child(key).setValue(linkEntry);

                    engageEntry.put("imageId", id);
                    engageEntry.put("createdAt", ServerValue.TIMESTAMP);
                    engageEntry.put("key", key);
                    engage.child(user.getUid()).child("link").child(key).setValue(engageEntry);
                    // Marks this user under the image's link notifications with the value true.
                    notification.child("link").child(id).child(user.getUid()).setValue(true);
                    // The trailing arguments include the keys image, url and link_o, which the
                    // application's notification handler reads to open ContributeActivity.
                    Utils.push("link", id, user.getDisplayName() + " Added Link to this Style", "image", id, url, "url", url, "link_o", link_o);
                    // Restarting ContributeActivity and finishing here means Back does not come
                    // back to this form.
                    Intent intent = new Intent(getApplicationContext(), ContributeActivity.class);
                    intent.putExtra("image", id);
                    intent.putExtra("url", url);
                    intent.putExtra("link", link_o);
                    startActivity(intent);
                    finish();
                }
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ContributeActivity.class);
                intent.putExtra("image", id);
                intent.putExtra("url", url);
                intent.putExtra("link", link_o);
                startActivity(intent);
                finish();

            }
        });
    }


    private void askToLogin() {

        Intent i = new Intent(getApplicationContext(), RegisterPopupActivity.class);
        i.putExtra("string", "Please Login to Add Link");
        startActivity(i);
        // Passing zero for both animations makes the popup appear with no transition over this
        // screen.
        overridePendingTransition(0, 0);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
