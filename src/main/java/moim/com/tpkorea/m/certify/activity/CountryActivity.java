/*
 * Lets the user pick one entry from a list of Country objects passed in under the "country" extra
 * and returns the picked index to the caller. The incoming "position" extra marks an entry that is
 * already selected, and -1 means none. CountryAdapter reports each tap through its callback, which
 * updates position and reveals the choose button. The choose button sends position back with
 * RESULT_OK and finishes. The startup steps must run in order, because setView needs both the list
 * and position from init and the views from setResource.
 */
package moim.com.tpkorea.m.certify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import moim.com.tpkorea.m.BaseActivity;
import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.certify.adapter.CountryAdapter;
import moim.com.tpkorea.m.certify.model.Country;
import moim.com.tpkorea.m.view.recyclerview.CustomRecyclerView;

public class CountryActivity extends BaseActivity {

    private TextView textTitle;
    private CustomRecyclerView recyclerView;
    private ArrayList<Country> mList;
    private CountryAdapter adapter;

    private TextView btnChoose;
    /**
     * Index of the chosen country, or -1 for none; it is set from the intent, updated by the
     * adapter callback and returned as the result.
     */
    private int position;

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
        if (getIntent() != null) {
            // The adapter sets select flags directly on these Country objects. If the "position"
            // extra is missing, the -1 default means nothing is preselected.
            mList = (ArrayList<Country>) getIntent().getSerializableExtra("country");
            position = getIntent().getIntExtra("position", -1);
        }
    }

    private void setResource() {
        textTitle = (TextView) findViewById(R.id.textview_title);
        btnChoose = (TextView) findViewById(R.id.btn_choose);
        recyclerView = (CustomRecyclerView) findViewById(R.id.recyclerview);
    }

    private void setView() {
        textTitle.setText(getString(R.string.select_country));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CountryAdapter(this, mList, position, new CountryAdapter.OnCountryListItemClickListener() {
            @Override
            public void onClick(Country item, int pPosition) {
                // Only the index is stored here, because the adapter has already moved the check
                // mark.
                position = pPosition;

                btnChoose.setVisibility(View.VISIBLE);
            }
        });
        recyclerView.setAdapter(adapter);

        // When a preselection exists, the button is shown at once so the caller's current choice
        // can be confirmed without tapping a row.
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
                Intent intent = new Intent();
                // Only the index is returned, so the caller maps it back onto the list it sent.
                intent.putExtra("position", position);

                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
