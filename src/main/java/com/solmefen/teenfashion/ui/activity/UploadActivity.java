/*
 * Saves a new style from three fields: a picture address, an original link and a note. upload
 * builds one record under images/<key>, then scans the note for #tags. For each tag it adds a full
 * copy under tags/<tag>/<key> and a small id-and-url tile under tags/all/<tag>/<key>. All paths go
 * out in one updateChildren call, and the screen then closes.
 */
package com.solmefen.teenfashion.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.solmefen.teenfashion.R;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A new style: its picture's address, its original link and a note whose #tags file it under
 * those tags' feeds and grids.
 */
public class UploadActivity extends AppCompatActivity {
    EditText url, link, note;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);
        url = (EditText) findViewById(R.id.url);
        link = (EditText) findViewById(R.id.link);
        note = (EditText) findViewById(R.id.note);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Upload a Style");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload();
            }
        });
    }

    private void upload() {
        String address = url.getText().toString().trim();
        String text = note.getText().toString().trim();
        // \w matches letters, digits and underscores, so "#summer_look2!" yields the tag
        // "summer_look2".
        Matcher tags = Pattern.compile("#(\\w+)").matcher(text);
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        DatabaseReference root = FirebaseDatabase.getInstance().getReference();
        // The key is generated on the device without writing anything, and the same key is reused
        // in every path below.
        String key = root.child("images").push().getKey();
        Map<String, Object> image = new HashMap<>();
        image.put("id", key);
        image.put("url", address);
        image.put("note", text);
        image.put("original_link", link.getText().toString().trim());
        image.put("author", user.getDisplayName());
        if (user.getPhotoUrl() != null) {
            image.put("author_img", user.getPhotoUrl().toString());
        }
        // The likes and count counters start at zero.
        image.put("likes", 0);
        image.put("count", 0);
        image.put("createdAt", ServerValue.TIMESTAMP);

        Map<String, Object> tile = new HashMap<>();
        tile.put("id", key);
        tile.put("url", address);
        // A copy, so updatedAt goes only into the tag-feed entries, never into the images record.
        Map<String, Object> entry = new HashMap<>(image);
        entry.put("updatedAt", ServerValue.TIMESTAMP);

        Map<String, Object> updates = new HashMap<>();
        updates.put("images/" + key, image);
        // For example, the note "#red #dress" adds tags/red/<key>, tags/all/red/<key>,
        // tags/dress/<key> and tags/all/dress/<key>. A repeated tag rewrites the same two paths. A
        // note with no tags writes only images/<key>.
        while (tags.find()) {
            updates.put("tags/" + tags.group(1) + "/" + key, entry);
            updates.put("tags/all/" + tags.group(1) + "/" + key, tile);
        }
        // Firebase applies a multi-path update together, so the image and its tag entries are
        // saved all at once or not at all.
        root.updateChildren(updates);
        // Empty fields are not checked, and the toast and finish run without waiting for the
        // write.
        Toast.makeText(this, "Style uploaded", Toast.LENGTH_SHORT).show();
        finish();
    }
}
