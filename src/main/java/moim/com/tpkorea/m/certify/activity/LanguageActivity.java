/*
 * Lets the user pick an app language from two resource string arrays, one of display names and one
 * of codes, which are matched by index. The entry whose code matches the language stored in
 * SharedData is preselected. LanguageAdapter reports taps by index, and the choose button returns
 * that index together with its name and code. It reuses the country picker's layout and changes
 * only the title.
 */
package moim.com.tpkorea.m.certify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import moim.com.tpkorea.m.BaseActivity;
import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.certify.adapter.LanguageAdapter;
import moim.com.tpkorea.m.view.recyclerview.CustomRecyclerView;

public class LanguageActivity extends BaseActivity {

    private final String TAG = "LanguageActivity";
    private TextView textTitle;
    private CustomRecyclerView recyclerView;
    private ArrayList<String> countryName = new ArrayList<>();
    private ArrayList<String> countryValues = new ArrayList<>();
    private LanguageAdapter adapter;

    private TextView btnChoose;
    /**
     * Stays -1 when no stored code matches, so no row is checked and the choose button is not
     * forced visible.
     */
    private int position = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country);

        init();
        setResource();
        setView();
        setListener();
    }

    private void init() {
        String[] strNmae = getResources().getStringArray(R.array.language_arr);
        String[] strValue = getResources().getStringArray(R.array.language_value);

        // Index i of countryName and index i of countryValues describe the same language, so both
        // lists must keep the same order and length.
        countryName.addAll(Arrays.asList(strNmae));
        countryValues.addAll(Arrays.asList(strValue));

        // The stored code is trimmed and compared ignoring case, and the first match wins. For
        // example, a stored "EN " becomes "EN" and matches an entry "en".
        String code = new SharedData(this).getLanguage().trim();
        for (int i = 0; i < countryValues.size(); i++) {
            if (code.equalsIgnoreCase(countryValues.get(i))) {
                position = i;
                break;
            }
        }
    }

    private void setResource() {
        textTitle = (TextView) findViewById(R.id.textview_title);
        btnChoose = (TextView) findViewById(R.id.btn_choose);
        recyclerView = (CustomRecyclerView) findViewById(R.id.recyclerview);
    }

    private void setView() {
        textTitle.setText(getString(R.string.select_language));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps its own copy of the checked index for drawing. This activity's
        // position is updated only through the callback.
        adapter = new LanguageAdapter(this, countryName, countryValues, position, new LanguageAdapter.OnLanguageListItemClickListener() {
            @Override
            public void onClick(int pPosition) {
                position = pPosition;
                btnChoose.setVisibility(View.VISIBLE);
            }
        });
        recyclerView.setAdapter(adapter);

        // A stored language that matches an entry counts as a current choice, so it can be
        // confirmed without tapping.
        if (position > -1) {
            btnChoose.setVisibility(View.VISIBLE);
        }

    }

    private void setListener() {
        findViewById(R.id.button_back_linear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        btnChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If position is -1, countryName.get throws IndexOutOfBoundsException. It is
                // caught here, the stack trace is printed, no result is set and the screen stays
                // open.
                try {
                    Intent intent = new Intent();
                    intent.putExtra("position", position);
                    intent.putExtra("country_name", countryName.get(position));
                    intent.putExtra("country_code", countryValues.get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
