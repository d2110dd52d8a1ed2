/*
 * Lists the backgrounds vertically and marks the stored choice once at start. Each tap moves the
 * check and writes the new position at once. There is no save step, and leaving by Back keeps the
 * last tap.
 */
package moim.com.tpkorea.m.mypage.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import moim.com.tpkorea.m.BaseActivity;
import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.Util.SharedTag;
import moim.com.tpkorea.m.mypage.adapter.SetCallBookBackAdapter;

/**
 * Lets the user pick the call book background (MainSettingActivity). The chosen index is stored
 * under SharedTag.CALL_BACKGROUND.BACKRESOURCE, which MyFavoriteCallDialogActivity reads.
 */
public class SetCallBookBackGroundActivity extends BaseActivity implements SetCallBookBackAdapter.OnBackgroundClickListener {

    private SetCallBookBackAdapter adapter;
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_call_book_background);
        ((TextView) findViewById(R.id.textview_title)).setText(getString(R.string.call_background_title));
        findViewById(R.id.button_back_linear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The same preferences object is used to read the choice here and to write it in
        // onItemClicked.
        sharedPreferences = new SharedData(this).getShared();
        adapter = new SetCallBookBackAdapter(this, this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // When nothing is stored, the adapter keeps its own default check rather than index 0.
        if (sharedPreferences.contains(SharedTag.CALL_BACKGROUND.BACKRESOURCE)) {
            adapter.setCheckValue(sharedPreferences.getInt(SharedTag.CALL_BACKGROUND.BACKRESOURCE, 0));
        }
    }

    @Override
    public void onItemClicked(int position) {
        // Negative positions are dropped before anything is written, so this screen never stores
        // an index below 0.
        if (position < 0) return;
        adapter.setCheckValue(position);
        // apply writes to disk in the background, but readers of the same preferences see the new
        // value at once.
        sharedPreferences.edit().putInt(SharedTag.CALL_BACKGROUND.BACKRESOURCE, position).apply();
    }
}
