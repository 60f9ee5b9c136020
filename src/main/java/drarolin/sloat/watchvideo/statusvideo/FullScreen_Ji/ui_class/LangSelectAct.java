/*
 * Lists the cached languages with the stored default ticked, and saves a new default when one is
 * tapped. onCreate decodes the JSON list from ActivityHelper, marks each entry and hands the list
 * to LanguageAdapter, with this activity as its click listener. onLanguageClick writes the chosen
 * id back to the same store and closes the screen, so prefs must be set in onCreate before any
 * click can arrive.
 */
package drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.ui_class;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.adapter.LanguageAdapter;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.helperApp.ActivityHelper;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.model_class.Language;
import drarolin.sloat.watchvideo.statusvideo.R;

/**
 * Lists the languages FirstAct cached under "LanguageSelectList" ("All" first) with the default
 * one marked. A tap stores its id as "LANGUAGE_DEFAULT" and goes back; FirstAct then refreshes
 * its list. Nothing stored yet counts as "All".
 */
public class LangSelectAct extends AppCompatActivity implements LanguageAdapter.OnLanguageClickListener {

    private ActivityHelper prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_lang_select);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.txt_content_language));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        prefs = new ActivityHelper(this);
        // Gson returns null for a missing or empty JSON string, so the null check below turns that
        // into an empty list, and the screen then shows no rows.
        List<Language> languages = new Gson().fromJson(prefs.get("LanguageSelectList"), new TypeToken<List<Language>>() {}.getType());
        if (languages == null) {
            languages = new ArrayList<>();
        }
        // An empty stored default is read as "0". Ids are compared as strings, so id 3 matches
        // only the stored text "3".
        String current = prefs.get("LANGUAGE_DEFAULT").isEmpty() ? "0" : prefs.get("LANGUAGE_DEFAULT");
        for (int i = 0; i < languages.size(); i++) {
            // Every entry is set to true or false, so only entries whose id matches the default
            // end up marked, whatever flag the cached JSON carried.
            languages.get(i).setSelected(String.valueOf(languages.get(i).getId()).equals(current));
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rcvList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new LanguageAdapter(languages, this));
    }

    @Override
    public void onLanguageClick(Language language) {
        // The id is stored as text, the same form onCreate compares against.
        prefs.put("LANGUAGE_DEFAULT", String.valueOf(language.getId()));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow only closes the screen, and returning true marks the item as
        // handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
