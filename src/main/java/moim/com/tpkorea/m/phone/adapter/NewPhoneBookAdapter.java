/*
 * Shows a contact list in a RecyclerView, answers section lookups for an index bar, and hands row
 * taps back to a caller. The constructors fill filterList from mList and tag each entry with an
 * initial made by direct. Every bind, count, click and section-position lookup reads filterList.
 * filter searches on a worker thread and swaps its result into filterList on the UI thread, so
 * after construction filterList only changes there. Clicks find their row through
 * getAdapterPosition at tap time and reach OnitemClickCallBack only when one was found.
 */
package moim.com.tpkorea.m.phone.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;

import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.Util.StringMatcher;
import moim.com.tpkorea.m.phone.model.FriendBookList;

/**
 * Implements SectionIndexer so a caller can ask for the section labels and for the first row that
 * belongs to a label.
 */
public class NewPhoneBookAdapter extends RecyclerView.Adapter<NewPhoneBookAdapter.NewPhoneBookHolder> implements SectionIndexer {

    private final String TAG = "NewPhoneBookAdapter";
    private Context mContext;
    private OnitemClickCallBack mCallBack;
    /**
     * Rows currently shown. It starts with the same FriendBookList references as mList, since
     * addAll copies references, so setInitText in the constructors changes the objects held by
     * both lists.
     */
    private ArrayList<FriendBookList> filterList;
    private ArrayList<FriendBookList> mList;    //Main Contact List
    /**
     * Searched by filter when the query is not empty; an empty query falls back to mList instead.
     */
    private ArrayList<FriendBookList> phoneList;

    /*
    * type == 0 hides the divider line; any other value shows it.
    * */
    private int type = 0;

    /**
     * Holds one section label per character. getSections splits it, and getPositionForSection
     * matches names against the character at the requested index, so section indexes are positions
     * in this string.
     */
    private String mSections = "ㄱㄴㄷㄹㅁㅂㅅㅇㅈㅊㅋㅍㅌㅎAFJOSZ";

    /**
     * Implemented by the hosting fragment or context. The button callbacks receive the adapter
     * position and the filterList entry at that position, while onLayoutClick receives the
     * holder's subLayout view rather than the tapped one.
     */
    public interface OnitemClickCallBack {
        void onBtnCallClick(int position, FriendBookList data);
        void onBtnFaceCallClick(int position, FriendBookList data);
        void onBtnSMSClick(int position, FriendBookList data);
        void onBtnInfoClick(int position, FriendBookList data);
        void onLayoutClick(View v, int position);
    }

    /**
     * Takes the callback from the fragment only if the fragment implements OnitemClickCallBack;
     * otherwise mCallBack stays null and taps do nothing. Exceptions are caught and printed, so a
     * null mList leaves filterList empty and the adapter shows no rows.
     */
    public NewPhoneBookAdapter(Context context, Fragment fragment, ArrayList<FriendBookList>mList, ArrayList<FriendBookList>phoneList, int type) {
        try {
            this.mContext = context;
            if(fragment instanceof OnitemClickCallBack) {
                this.mCallBack = (OnitemClickCallBack)fragment;
            }
            this.mList = mList;
            this.phoneList = phoneList;
            this.filterList = new ArrayList<>();
            this.filterList.addAll(this.mList);
            this.type = type;

            // Walks mList by index and writes each initial onto the filterList entry at the same
            // index, which is the same contact because both lists start with the same entries in
            // order. For example, a name starting with 김 gets "ㄱ", one starting with "k" gets "k",
            // and one starting with "7" gets "etc".
            if(filterList != null && filterList.size() > 0 && mList != null && mList.size() > 0) {
                for (int i = 0; i < mList.size(); i++) {
                    if(filterList.size() > i) {
                        String name = "";
                        if(this.mList.get(i) != null) {
                            if(!TextUtils.isEmpty(mList.get(i).getName())) {
                                name = direct(mList.get(i).getName());
                                if(TextUtils.isEmpty(name)) {
                                    name = "";
                                }
                            }
                        }
                        filterList.get(i).setInitText(name);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the callback from the context instead of a fragment. It never sets type, so this
     * variant always hides the divider line. It catches nothing, so a null mList throws out of
     * this constructor.
     */
    public NewPhoneBookAdapter(Context context, ArrayList<FriendBookList>mList, ArrayList<FriendBookList>phoneList, int type) {
        this.mContext = context;
        if(mContext instanceof  OnitemClickCallBack) {
            this.mCallBack = (OnitemClickCallBack)mContext;
        }
        this.mList = mList;
        this.phoneList = phoneList;
        this.filterList = new ArrayList<>();
        this.filterList.addAll(this.mList);

        if(filterList != null && filterList.size() > 0 && mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                if(filterList.size() > i) {
                    // Unlike the fragment constructor, this one does not check for null entries. An
                    // empty or missing name gets an empty initial.
                    String name = TextUtils.isEmpty(mList.get(i).getName()) ? "" : direct(mList.get(i).getName());
                    filterList.get(i).setInitText(name);
                }
            }
        }
    }

    /**
     * Create ViewHolder
     */
    @Override
    public NewPhoneBookHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_my_phone_book_list, null);
        NewPhoneBookHolder listHolder = new NewPhoneBookHolder(view);
        return listHolder;
    }

    /**
     * Looks up its child views and attaches its listeners once. Because holders are reused for
     * different rows, each listener reads getAdapterPosition when tapped instead of keeping a
     * position from bind time.
     */
    public class NewPhoneBookHolder extends RecyclerView.ViewHolder {

        View header;
        TextView textHeader;
        TextView name;
        View btnCall;
        View btnFaceCall;
        View btnSMS;
        View btnInfo;
        View mainView;
        View subLayout;
        TextView profileText;
        ImageView profileImage;
        View line;

        public NewPhoneBookHolder(View v) {
            super(v);
            header = v.findViewById(R.id.header);
            subLayout = v.findViewById(R.id.sub_layout);
            textHeader = (TextView) v.findViewById(R.id.header_text);
            name = (TextView) v.findViewById(R.id.name);
            btnCall = v.findViewById(R.id.btn_call);
            btnFaceCall = v.findViewById(R.id.btn_facecall);
            btnSMS = v.findViewById(R.id.btn_sms);
            btnInfo = v.findViewById(R.id.btn_info);
            mainView = v.findViewById(R.id.mainView);
            profileText = (TextView) v.findViewById(R.id.profile_text);
            profileImage = (ImageView)v.findViewById(R.id.profile_image);
            line = v.findViewById(R.id.line);

            // Passes subLayout, which onBindViewHolder hides on every bind, rather than the tapped
            // mainView.
            mainView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (mCallBack != null) {
                            mCallBack.onLayoutClick(subLayout, getAdapterPosition());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Consumes clicks so they don't fall through to the main view
            subLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            btnCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skipping NO_POSITION keeps filterList.get from being called with -1 when the
                    // row was removed before the next layout pass.
                    if (mCallBack != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        mCallBack.onBtnCallClick(getAdapterPosition(), filterList.get(getAdapterPosition()));
                    }
                }
            });

            btnFaceCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallBack != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        mCallBack.onBtnFaceCallClick(getAdapterPosition(), filterList.get(getAdapterPosition()));
                    }
                }
            });

            btnSMS.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallBack != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        mCallBack.onBtnSMSClick(getAdapterPosition(), filterList.get(getAdapterPosition()));
                    }
                }
            });

            btnInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallBack != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        mCallBack.onBtnInfoClick(getAdapterPosition(), filterList.get(getAdapterPosition()));
                    }
                }
            });
        }
    }

    /**
     * Bind the data
     */
    @Override
    public void onBindViewHolder(NewPhoneBookHolder holder, int i) {

        // Holders are recycled, so every view is reset to its default before this row's values are
        // applied. Otherwise a row could keep the name, picture or open sub layout of the row
        // shown there before.
        holder.subLayout.setVisibility(View.GONE);
        holder.profileText.setVisibility(View.VISIBLE);
        holder.profileText.setText("");
        holder.profileImage.setImageResource(R.drawable.img_phone_book_circle);
        holder.name.setText("");

        if(type == 0) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }

        // A titleType of "3", compared ignoring case, shows the store image with no initial. Any
        // other titleType, or none, shows the first character of the name on the circle image. An
        // empty name leaves the blank text set by the reset above.
        if(!TextUtils.isEmpty(filterList.get(i).getTitleType())) {
            if(filterList.get(i).getTitleType().equalsIgnoreCase("3")) {
                holder.profileText.setVisibility(View.GONE);
                holder.profileImage.setImageResource(R.drawable.img_ai_store);

            } else {
                if(!TextUtils.isEmpty(filterList.get(i).getName())) {
                    Log.d(TAG, "profile text ::::: " + filterList.get(i).getName().substring(0, 1));
                    holder.profileText.setText(filterList.get(i).getName().substring(0, 1));
                    holder.profileImage.setImageResource(R.drawable.img_phone_book_circle);
                }
            }
        } else {

            if(!TextUtils.isEmpty(filterList.get(i).getName())) {
                holder.profileText.setText(filterList.get(i).getName().substring(0, 1));
                holder.profileImage.setImageResource(R.drawable.img_phone_book_circle);
            }
        }

        if(!TextUtils.isEmpty(filterList.get(i).getName())) {
            holder.name.setText(filterList.get(i).getName());
        }

        // favorite picks the header text. "1" uses the favorites string, "2" a fixed Korean label,
        // "0" the my-contact string, and any other or empty value hides the header. The header is
        // decided row by row, so every row that carries one of these values shows it, not only the
        // first row of a group.
        if(!TextUtils.isEmpty(filterList.get(i).getFavorite()))
        {
            if(filterList.get(i).getFavorite().equalsIgnoreCase("1")) {
                holder.textHeader.setText(mContext.getString(R.string.b_list_favorite));
                holder.header.setVisibility(View.VISIBLE);
            } else if(filterList.get(i).getFavorite().equalsIgnoreCase("2")) {
                holder.textHeader.setText("자주 연락한 번호");
                holder.header.setVisibility(View.VISIBLE);
            } else if(filterList.get(i).getFavorite().equalsIgnoreCase("0")) {
                holder.textHeader.setText(mContext.getString(R.string.my_contact));
                holder.header.setVisibility(View.VISIBLE);
            } else {
                holder.header.setVisibility(View.GONE);
            }
        } else {
            holder.header.setVisibility(View.GONE);
        }
    }

    /**
     * Get Item Count
     */
    @Override
    public int getItemCount() {
        // Counts filterList, so the count follows the last filter result rather than mList.
        return filterList.size();
    }

    @Override
    public Object[] getSections() {

        // With the 20-character mSections this returns 20 one-character strings, the first "ㄱ" and
        // the last "Z".
        String[] sections = new String[mSections.length()];
        for (int i = 0; i < mSections.length(); i++)
            sections[i] = String.valueOf(mSections.charAt(i));
        return sections;
    }

    /**
     * Example: for sectionIndex 2 it first looks for a name whose first character
     * StringMatcher.matchString pairs with "ㄷ", then tries "ㄴ", then "ㄱ", then the digits, and
     * returns the first row index found. The scan runs over filterList, so the answer follows the
     * current filter.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {

        // Walks back from the requested section to earlier ones until some name matches. It
        // returns 0 when nothing matches. Empty names are skipped because charAt(0) is taken.
        for (int i = sectionIndex; i >= -1; i--) {
            for (int j = 0; j < getItemCount(); j++) {
                if (TextUtils.isEmpty(filterList.get(j).getName()))
                    continue;
                // After section 0 is matched against its own label, a last pass (i == -1) matches
                // names starting with a digit 0 to 9.
                if (i == -1) {
                    for (int g = 0; g <= 9; g++) {
                        if (StringMatcher.matchString(String.valueOf(filterList.get(j).getName().charAt(0)), String.valueOf(g)))
                            return j;
                    }
                } else {
                    if (StringMatcher.matchString(String.valueOf(filterList.get(j).getName().charAt(0)), String.valueOf(mSections.charAt(i)))) {
                        return j;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Always returns 0, so every row reports the first section whatever its name.
     */
    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    /**
     * Search Filter Method
     */
    public void filter(final String text) {
        try {
            // The search runs off the UI thread into a separate list. Updating filterList and
            // notifyDataSetChanged are posted back, which requires mContext to be an Activity.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Built off the UI thread and published only inside the runOnUiThread block,
                    // so the adapter never reads a half-built list.
                    final ArrayList<FriendBookList> result = new ArrayList<>();
                    // A null or empty query restores all of mList. Otherwise phoneList is
                    // searched, so the result comes from a different list than the one shown at
                    // construction.
                    if (TextUtils.isEmpty(text)) {
                        result.addAll(mList);
                    } else {
                        for (int i = 0; i < phoneList.size(); i++) {
                            if (phoneList.get(i) != null) {
                                FriendBookList data = phoneList.get(i);
                                String number = data.getNumber();
                                // Hyphens are removed before matching, so "12-34" is searched as
                                // "1234" and a query typed without hyphens still matches.
                                number = number.replace("-","");

                                if(!TextUtils.isEmpty(data.getName())) {
                                    // A contact is kept when its lowercased, trimmed name contains
                                    // the lowercased query, or when StringMatcher.matchString
                                    // accepts the trimmed name and query. The same two kinds of
                                    // test on the hyphen-free number also keep it. Entries without
                                    // a name are matched on the number alone.
                                    if (data.getName().toLowerCase().trim().contains(text.toLowerCase())
                                            || data.getName().toLowerCase().trim().contains(text.toLowerCase())
                                            || StringMatcher.matchString(data.getName().trim(), text.trim())
                                            || number.toLowerCase().trim().contains(text.toLowerCase())
                                            || StringMatcher.matchString(number.trim(), text.trim())) {
                                        result.add(data);
                                    }
                                } else {
                                    if (number.toLowerCase().trim().contains(text.toLowerCase())
                                            || StringMatcher.matchString(number.trim(), text.trim())) {
                                        result.add(data);
                                    }
                                }
                            }
                        }
                    }
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing, refilling and notifyDataSetChanged run together on the UI
                            // thread, so RecyclerView sees the new count and contents in one step.
                            filterList.clear();
                            filterList.addAll(result);
                            notifyDataSetChanged();
                        }
                    });
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 한글을 초성 이름으로 바꾸는 작업
     */
    private String direct(String name) {
        // Returns "" for a blank name, a basic initial consonant for a Hangul syllable, the letter
        // itself in its typed case for a Latin letter, and "etc" for anything else.
        String firstName = "";

        if(TextUtils.isEmpty(name.trim()))
            return firstName;

        char first = name.charAt(0);
        // Hangul syllables start at U+AC00 (44032), and each leading consonant spans 588
        // syllables, so this yields the leading consonant's index. For example, 김 is 44608 and
        // (44608 - 44032) / 588 = 0, giving "ㄱ"; 나 is 45208 and 1176 / 588 = 2, giving "ㄴ".
        int firstNum = (first - 44032) / 588;

        // The 19 leading-consonant indexes collapse to 14 labels, because each doubled consonant
        // shares the label of its plain form, so index 1 also yields "ㄱ". Larger results, and
        // negative ones such as (65 - 44032) / 588 = -74 for 'A', fall to default.
        switch (firstNum) {
            case 0:
            case 1: firstName = "ㄱ"; break;
            case 2: firstName = "ㄴ"; break;
            case 3:
            case 4: firstName = "ㄷ"; break;
            case 5: firstName = "ㄹ"; break;
            case 6: firstName = "ㅁ"; break;
            case 7:
            case 8: firstName = "ㅂ"; break;
            case 9:
            case 10: firstName = "ㅅ"; break;
            case 11: firstName = "ㅇ"; break;
            case 12:
            case 13: firstName = "ㅈ"; break;
            case 14: firstName = "ㅊ"; break;
            case 15: firstName = "ㅋ"; break;
            case 16: firstName = "ㅌ"; break;
            case 17: firstName = "ㅍ"; break;
            case 18: firstName = "ㅎ"; break;
            default: {
                // Compares the first character with each Latin letter ignoring case. A match keeps
                // the character as typed, so 'k' and 'K' give different labels.
                if(String.valueOf(first).equalsIgnoreCase("A")||String.valueOf(first).equalsIgnoreCase("B")||String.valueOf(first).equalsIgnoreCase("C")||
                        String.valueOf(first).equalsIgnoreCase("D")||String.valueOf(first).equalsIgnoreCase("E")||String.valueOf(first).equalsIgnoreCase("F")||
                        String.valueOf(first).equalsIgnoreCase("G")||String.valueOf(first).equalsIgnoreCase("H")||String.valueOf(first).equalsIgnoreCase("I")||
                        String.valueOf(first).equalsIgnoreCase("J")||String.valueOf(first).equalsIgnoreCase("K")||String.valueOf(first).equalsIgnoreCase("L")||
                        String.valueOf(first).equalsIgnoreCase("M")||String.valueOf(first).equalsIgnoreCase("N")||String.valueOf(first).equalsIgnoreCase("O")||
                        String.valueOf(first).equalsIgnoreCase("P")||String.valueOf(first).equalsIgnoreCase("Q")||String.valueOf(first).equalsIgnoreCase("R")||
                        String.valueOf(first).equalsIgnoreCase("S")||String.valueOf(first).equalsIgnoreCase("T")||String.valueOf(first).equalsIgnoreCase("U")||
                        String.valueOf(first).equalsIgnoreCase("V")||String.valueOf(first).equalsIgnoreCase("W")||String.valueOf(first).equalsIgnoreCase("X")||
                        String.valueOf(first).equalsIgnoreCase("Y")||String.valueOf(first).equalsIgnoreCase("Z")||
                        String.valueOf(first).equalsIgnoreCase("a")||String.valueOf(first).equalsIgnoreCase("b")||String.valueOf(first).equalsIgnoreCase("c")||
                        String.valueOf(first).equalsIgnoreCase("d")||String.valueOf(first).equalsIgnoreCase("e")||String.valueOf(first).equalsIgnoreCase("f")||
                        String.valueOf(first).equalsIgnoreCase("g")||String.valueOf(first).equalsIgnoreCase("h")||String.valueOf(first).equalsIgnoreCase("i")||
                        String.valueOf(first).equalsIgnoreCase("j")||String.valueOf(first).equalsIgnoreCase("k")||String.valueOf(first).equalsIgnoreCase("l")||
                        String.valueOf(first).equalsIgnoreCase("m")||String.valueOf(first).equalsIgnoreCase("n")||String.valueOf(first).equalsIgnoreCase("o")||
                        String.valueOf(first).equalsIgnoreCase("p")||String.valueOf(first).equalsIgnoreCase("q")||String.valueOf(first).equalsIgnoreCase("r")||
                        String.valueOf(first).equalsIgnoreCase("s")||String.valueOf(first).equalsIgnoreCase("t")||String.valueOf(first).equalsIgnoreCase("u")||
                        String.valueOf(first).equalsIgnoreCase("v")||String.valueOf(first).equalsIgnoreCase("w")||String.valueOf(first).equalsIgnoreCase("x")||
                        String.valueOf(first).equalsIgnoreCase("y")||String.valueOf(first).equalsIgnoreCase("z")) {
                    firstName = String.valueOf(first);
                } else {
                    // Digits, symbols and characters of other scripts that reach default get
                    // "etc".
                    firstName = "etc";
                }
                break;
            }
        }
        return firstName;
    }
}
