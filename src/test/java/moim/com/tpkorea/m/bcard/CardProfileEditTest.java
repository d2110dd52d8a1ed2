/*
 * Opens BCardUpdateProfileActivity on the own card S100001/BC100001, one section per test, through
 * open, which passes the card as "data" and the section as both "u_type" and "title". Each test
 * edits that section's rows, saves, and answers the dialog whose text matches the section's string
 * resource. It then reads the stored card back: the intro text, the media list filtered and
 * formatted by media, or the career list. The homepage, video and career tests each first check
 * that a save with a required field empty is refused with an alert.
 */
package moim.com.tpkorea.m.bcard;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.bcard.activity.BCardAddCareerActivity;
import moim.com.tpkorea.m.bcard.activity.BCardUpdateProfileActivity;
import moim.com.tpkorea.m.bcard.activity.BcardWebViewActivity;
import moim.com.tpkorea.m.bcard.dialog.BCardCalendarDialog;
import moim.com.tpkorea.m.bcard.dialog.BCardYearDialog;
import moim.com.tpkorea.m.bcard.model.BCardCareer;
import moim.com.tpkorea.m.bcard.model.BCardDetail;
import moim.com.tpkorea.m.bcard.model.BCardMedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The profile editor of the own card, one section per start ("u_type"), as the edit hub starts it. */
@RunWith(RobolectricTestRunner.class)
public class CardProfileEditTest {

    @Before
    public void signIn() {
        SignedIn.kimMinsu();
    }

    @Test
    public void introSaves() throws Exception {
        BCardUpdateProfileActivity profile = open("intro");
        ((EditText) profile.findViewById(R.id.text_intro)).setText("Cards, calls and points in one app.");
        profile.findViewById(R.id.btn_modify).performClick();
        SignedIn.ok(profile.getString(R.string.word3));
        // A saved intro closes the editor.
        assertTrue(profile.isFinishing());
        assertEquals("Cards, calls and points in one app.", SignedIn.card("S100001", "BC100001").getBIntro());
    }

    @Test
    public void snsAccountsSwitchOnAndOff() throws Exception {
        BCardUpdateProfileActivity profile = open("sns");
        // The facebook row is only clicked and never filled, while the twitter click opens a
        // dialog that takes the account URL.
        profile.findViewById(R.id.layout_facebook).performClick();
        profile.findViewById(R.id.layout_twitter).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.text_url)).setText("https://www.company.example/sns/minsu-tw");
        input.findViewById(R.id.confirm).performClick();
        profile.findViewById(R.id.btn_modify).performClick();
        SignedIn.ok(profile.getString(R.string.word9));
        // Only the twitter entry is stored, so the facebook click leaves no facebook media.
        assertEquals("[twitter https://www.company.example/sns/minsu-tw]", media(SignedIn.card("S100001", "BC100001"), "SNS").toString());
    }

    @Test
    public void homepageNeedsItsAddress() throws Exception {
        BCardUpdateProfileActivity profile = open("homepage");
        // Adds an empty row after the card's existing homepage, which is child 0, so the new row
        // is child 1.
        profile.findViewById(R.id.layout_add_view).performClick();
        profile.findViewById(R.id.btn_modify).performClick();
        // A single empty row blocks the whole save.
        SignedIn.alert(profile.getString(R.string.word4));

        LinearLayout rows = profile.findViewById(R.id.layout_contents);
        ((EditText) rows.getChildAt(1).findViewById(R.id.text_homepage)).setText("www.company.example/shop");
        profile.findViewById(R.id.btn_modify).performClick();
        SignedIn.ok(profile.getString(R.string.word5));
        // Both homepages have empty titles, so each string starts with a space, and the typed
        // address is stored as typed, without a scheme.
        assertEquals("[ https://www.company.example/,  www.company.example/shop]",
                media(SignedIn.card("S100001", "BC100001"), "homepage").toString());
    }

    @Test
    public void videoPickedOnTheWebNeedsItsTitle() throws Exception {
        BCardUpdateProfileActivity profile = open("vod");
        profile.findViewById(R.id.layout_add_view).performClick();
        LinearLayout rows = profile.findViewById(R.id.layout_contents);
        // The row's YouTube button opens a web view, and choosing there fills this row with the
        // m.youtube.com address the stored list shows.
        rows.getChildAt(0).findViewById(R.id.youtube).performClick();
        BcardWebViewActivity web = SignedIn.next(profile, BcardWebViewActivity.class);
        web.findViewById(R.id.btn_choose).performClick();
        SignedIn.back(profile, web);
        ((EditText) rows.getChildAt(0).findViewById(R.id.title)).setText("");
        profile.findViewById(R.id.btn_modify).performClick();
        SignedIn.alert(profile.getString(R.string.word15));

        ((EditText) rows.getChildAt(0).findViewById(R.id.title)).setText("Our new office");
        profile.findViewById(R.id.btn_modify).performClick();
        SignedIn.ok(profile.getString(R.string.word16));
        // The existing video comes first, followed by the new one.
        assertEquals("[Moim Korea introduction https://www.company.example/video/intro, Our new office https://m.youtube.com]",
                media(SignedIn.card("S100001", "BC100001"), "VOD").toString());
    }

    @Test
    public void careerAddedWithTheCalendarAndYearPickers() throws Exception {
        BCardUpdateProfileActivity profile = open("career");
        profile.findViewById(R.id.layout_add_view).performClick();
        BCardAddCareerActivity add = SignedIn.next(profile, BCardAddCareerActivity.class);
        ((EditText) add.findViewById(R.id.text_career)).setText("Moim Korea, team lead");
        add.findViewById(R.id.btn_modify).performClick();
        // Without a join date the add screen refuses, with an alert built from two resources.
        SignedIn.alert(add.getString(R.string.day_start_company) + add.getString(R.string.setting_for));

        add.findViewById(R.id.layout_join).performClick();
        BCardCalendarDialog calendar = (BCardCalendarDialog) ShadowDialog.getLatestDialog();
        // The calendar's title opens the year dialog, whose confirmed month becomes the month the
        // calendar shows.
        calendar.findViewById(R.id.layout_title).performClick();
        BCardYearDialog year = (BCardYearDialog) ShadowDialog.getLatestDialog();
        ((EditText) year.findViewById(R.id.text_year)).setText("2021");
        ((EditText) year.findViewById(R.id.text_month)).setText("7");
        year.findViewById(R.id.confirm).performClick();
        assertEquals("7", ((TextView) calendar.findViewById(R.id.text_month)).getText().toString());
        // The day cell is found by its text, searching the calendar view's tree.
        day(calendar.findViewById(R.id.calendar_view), "15").performClick();
        calendar.findViewById(R.id.confirm).performClick();
        assertEquals("2021-07-15", ((TextView) add.findViewById(R.id.text_join)).getText().toString());
        // The work button sets the work state that the stored entry shows as 1.
        add.findViewById(R.id.btn_work).performClick();
        add.findViewById(R.id.btn_modify).performClick();
        SignedIn.back(profile, add);

        profile.findViewById(R.id.btn_modify).performClick();
        // The career save message joins two resources with a space between them.
        SignedIn.ok(profile.getString(R.string.b_experience) + " " + profile.getString(R.string.word3));
        List<String> career = new ArrayList<>();
        for (BCardCareer each : SignedIn.card("S100001", "BC100001").getBCardCareerList()) {
            career.add(each.getJoinDate() + " " + each.getWorkState() + " " + each.getCareerSubject());
        }
        // The two existing entries keep their order, and the new one is added last.
        assertEquals("[2015-03-02 0 Seoul Trading, sales, 2018-03-05 1 Moim Korea, sales manager, 2021-07-15 1 Moim Korea, team lead]",
                career.toString());
    }

    private static BCardUpdateProfileActivity open(String section) throws Exception {
        return SignedIn.start(BCardUpdateProfileActivity.class, new Intent().putExtra("data", SignedIn.card("S100001", "BC100001"))
                .putExtra("u_type", section).putExtra("title", section)).get();
    }

    /** The card's media of one type, as "title url". */
    private static List<String> media(BCardDetail card, String type) {
        List<String> media = new ArrayList<>();
        for (BCardMedia each : card.getBCardMediaList()) {
            if (type.equals(each.getMediaType())) {
                // An empty title still adds the separating space, which is why the homepage
                // entries start with one.
                media.add(each.getMediaTitle() + " " + each.getMediaUrl());
            }
        }
        return media;
    }

    /** The calendar's day with this text. */
    private static View day(View view, String text) {
        // Depth-first: a matching TextView is returned before its later siblings are tried, and
        // null comes back when no view under this one shows the text.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View day = day(((ViewGroup) view).getChildAt(i), text);
                if (day != null) {
                    return day;
                }
            }
        }
        return null;
    }
}
