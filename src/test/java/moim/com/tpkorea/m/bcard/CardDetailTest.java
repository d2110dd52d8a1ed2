package moim.com.tpkorea.m.bcard;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.Wait;
import moim.com.tpkorea.m.bcard.activity.BCardDetailActivity;

import static org.junit.Assert.assertEquals;

/** The card detail screen, started as the card list starts it. */
@RunWith(RobolectricTestRunner.class)
public class CardDetailTest {

    @Before
    public void signIn() {
        SignedIn.kimMinsu();
    }

    @Test
    public void showsTheServersCard() throws Exception {
        final BCardDetailActivity detail = SignedIn.start(BCardDetailActivity.class,
                new Intent().putExtra("spec_id", "S100002").putExtra("bc_code", "BC100002")).get();
        Wait.until("the card", () -> {
            TextView name = detail.findViewById(R.id.name);
            return name != null && "Lee Jiyoon".equals(name.getText().toString());
        });
        assertEquals("E.jiyoon@mail.service.example", ((TextView) detail.findViewById(R.id.email)).getText().toString());
    }
}
