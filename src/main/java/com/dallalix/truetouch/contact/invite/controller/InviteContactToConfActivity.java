/*
 * Runs the screen for inviting people into the current conference. A self-ID callback from the
 * shared WebRTC surface manager switches between two layouts: a share-link fragment alone, or a
 * two-tab pager that adds an address-book picker. The picker can open a search overlay. Each edit
 * of the keyword is held for one second on a Handler, then runs a background AsyncTask, and that
 * task's result chooses one of three search states. The current task, the handler and the picker
 * fragment are shared fields, so the tabs, search and teardown all work on the same objects.
 */
package com.dallalix.truetouch.contact.invite.controller;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.contact.bean.ContactAlphabet;
import com.dallalix.truetouch.contact.controller.ContactFragment;
import com.dallalix.truetouch.main.model.MainAdaper;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.structure.StructureBlocDao;
import com.dallalix.truetouch.structure.StructureUser;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;
import com.dallalix.truetouch.vconf.webrtc.WebRtcToast;
import com.dallalix.vconf.sdk.webrtc.WebRtcManager;
import com.pc.app.view.SwitchSlidingViewPager;
import com.pc.app.view.ioc.IocView;
import com.pc.text.PcPlainTextFilter;
import com.pc.utils.StringUtils;
import com.pc.utils.android.sys.TerminalConstants;
import com.pc.utils.ime.ImeUtil;
import com.pc.utils.pingyin.PingYinUtil;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Tabs and pager stay in step through the mOnPageSelected flag, so a page change and a checkbox
 * change do not keep triggering each other.
 */
public class InviteContactToConfActivity extends TTActivity {

    @IocView(id = R.id.iv_topbar_left)
    private ImageView mIvBack;
    @IocView(id = R.id.tv_topbar_center)
    private TextView mTvTitle;

    @IocView(id = R.id.cl_vp_header)
    private ConstraintLayout mClVpHeader;
    @IocView(id = R.id.v_line_left)
    private View mVLineLeft;
    @IocView(id = R.id.v_line_right)
    private View mVLineRight;

    @IocView(id = R.id.vp_content)
    private SwitchSlidingViewPager mVpContent;
    @IocView(id = R.id.fl_content)
    private FrameLayout mFlContent;
    /**
     * Checkbox ids in tab order, so index i means checkbox i, pager page i and underline i.
     */
    private int[] mHeaderIds;
    private MainAdaper mMainAdapter;
    /**
     * The picker instance, kept so search results can read and change its selection; each use
     * first checks isAdded.
     */
    private InviteFromAddrbookFragment mInViteFromAddrbookFragment;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    /**
     * Set to true only while the page listener is updating the checkboxes.
     */
    private boolean mOnPageSelected;

    @IocView(id = R.id.v_click)
    private View mVClick;
    @IocView(id = R.id.ll_search)
    private LinearLayout mLlSearch;
    @IocView(id = R.id.et_search_keyword)
    private EditText mEtSeachKeyword;
    @IocView(id = R.id.iv_clean_search_content)
    private ImageView mIvCleanKeyword;
    @IocView(id = R.id.iv_search_back)
    private ImageView mIvSearchBack;
    @IocView(id = R.id.tv_search_empty_tip)
    private TextView mTvSearchEmptyTip;
    private ContactFragment mSearchFragment;
    /**
     * E164 numbers of the people in the conference when the screen was built; the picker gets this
     * list, and search results use it to mark those people as already in.
     */
    private ArrayList<String> mConfereeE164s;
    private static final int SEARCH_KEY_MAX_LEN = 50;
    private static final int SEARCH_USERS_WHAT = 1;
    /**
     * Set to null in onDestroy, so stopSearch after that skips removing messages.
     */
    private Handler mSearchHandler;
    /**
     * The running search, kept so that a newer keystroke or leaving the screen can cancel it.
     */
    private SearchAsynTask mSearchTask;

    public static final int SEARCH_NO_KEY = 0;
    public static final int SEARCH_NO_RESULT = 1;
    public static final int SEARCH_EXIST_RESULT = 2;
    /**
     * Marks int values that hold one of the three search-state constants; it has source retention
     * and no value checking, so it only documents intent.
     */
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
    @interface SearchState {}
    private boolean isHarmonyOS;
    /**
     * Kept in a field so onDestroy can hand the same object back to the manager.
     */
    private WebRtcSurfaceManager.OnWebRtcSelfIDListener mOnWebRtcSelfIDListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Dropping the saved fragment state stops the FragmentManager from restoring old fragments
        // on recreation; this activity's setup then adds fresh ones, so no copies are left over.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
            savedInstanceState.remove("android:fragments");
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skywalker_invite_contact_to_conf_activity);
        onViewCreated();
    }

    @Override
    public void findViews() {
    }

    @Override
    public void initComponentValue() {
        // This must run before linkHeaderToFragments, which passes the list to the picker
        // fragment.
        mConfereeE164s = getConfereeE164s();
        mSearchHandler = new SearchHandler(this);
        mTvTitle.setText(R.string.skywalker_invite);
        // Longer input is cut to fit; pasting 60 characters keeps the first 50.
        mEtSeachKeyword.setFilters(new InputFilter[]{new PcPlainTextFilter(), new InputFilter.LengthFilter(SEARCH_KEY_MAX_LEN)});
        isHarmonyOS = TerminalConstants.isHarmonyOS();
        // HarmonyOS gets only the search action; other systems also get IME_FLAG_NO_FULLSCREEN,
        // which keeps the keyboard out of fullscreen extract mode.
        if (isHarmonyOS) {
            mEtSeachKeyword.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        } else {
            mEtSeachKeyword.setImeOptions(EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_FULLSCREEN);
        }
        linkHeaderToFragments();
        // A separate share-link instance goes into the frame layout, apart from the pager's own
        // copy, so the frame can show it while the pager is hidden.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, ConfShareLinkFragment.newInstance()).commit();
        // The callback value 1 shows the pager layout; any other value shows the frame with only
        // the share link.
        mOnWebRtcSelfIDListener = isConf -> switchFragments(isConf == 1);
        WebRtcSurfaceManager.getInstance().addOnWebRtcSelfIDListener(mOnWebRtcSelfIDListener);
        WebRtcSurfaceManager.getInstance().setVconfVisible(true);
    }

    /**
     * On leaving conference mode it closes search and clears the picker's selection before hiding
     * the pager, so nothing picked earlier is left behind.
     */
    private void switchFragments(boolean isConf) {
        if (isConf) {
            mFlContent.setVisibility(View.GONE);
            mClVpHeader.setVisibility(View.VISIBLE);
            mVpContent.setVisibility(View.VISIBLE);
            // Checking the first box fires its listener, which moves the pager to page 0 and shows
            // the left underline.
            setHeaderChecked(0);
        } else {
            quitSearch();
            if (null != mInViteFromAddrbookFragment && mInViteFromAddrbookFragment.isAdded()) {
                mInViteFromAddrbookFragment.clear();
            }
            mClVpHeader.setVisibility(View.GONE);
            mVpContent.setVisibility(View.GONE);
            mFlContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void registerListeners() {
        mIvBack.setOnClickListener(v -> {
            finish();
        });
        mIvSearchBack.setOnClickListener(v -> {
            quitSearch();
        });
        mEtSeachKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon follows the raw text, but the search uses the trimmed text, so
                // input of only spaces shows the icon and still resets to SEARCH_NO_KEY.
                String s1 = s.toString();
                mIvCleanKeyword.setVisibility(s1.isEmpty() ? View.GONE : View.VISIBLE);
                String key = s1.trim();
                if (key.isEmpty()) {
                    stopSearch();
                    setSearchState(SEARCH_NO_KEY, null);
                } else {
                    // This is a debounce: typing "a" then "ab" inside a second removes the "a"
                    // message, so only "ab" is searched, one second after the last edit.
                    stopSearch();
                    postDelayedSearch(key);
                }
            }
        });
        // The keyboard's search key only hides the keyboard and consumes the event; searching
        // itself is driven by text changes.
        mEtSeachKeyword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                ImeUtil.hideIme(InviteContactToConfActivity.this);
                return true;
            }
            return false;
        });
        mIvCleanKeyword.setOnClickListener(v -> {
            // Clearing the text fires the watcher, which cancels any search and resets to
            // SEARCH_NO_KEY; the picker then redraws to show choices made in the results.
            mEtSeachKeyword.setText("");
            if (null != mInViteFromAddrbookFragment && mInViteFromAddrbookFragment.isAdded()) {
                mInViteFromAddrbookFragment.refreshSelected();
            }
        });
        // The overlay view catches taps behind the search bar; setSearchState disables it while
        // results or the empty tip are showing, so a tap closes search only while there is no
        // keyword.
        mVClick.setOnClickListener(v -> {
            quitSearch();
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops the shared manager from calling back into a destroyed activity, and
        // stopSearch drops any pending message and cancels the running task.
        WebRtcSurfaceManager.getInstance().releaseOnWebRtcSelfIDListener(mOnWebRtcSelfIDListener);
        stopSearch();
        mSearchHandler = null;
        super.onDestroy();
    }


    /**
     * Only a task that is queued or running and not yet cancelled is cancelled. The caller clears
     * its reference either way.
     */
    private void cancelAsynTask(AsyncTask asyncTask) {
        // cancel(true) may interrupt the worker thread; once cancelled, AsyncTask sends the result
        // to onCancelled and not onPostExecute, so an old search does not redraw the list.
        if (asyncTask != null &&
                !asyncTask.isCancelled() && asyncTask.getStatus() != AsyncTask.Status.FINISHED) {
            asyncTask.cancel(true);
        }
    }

    /**
     * Pages are built in the same order as mHeaderIds: page 0 is the conference-info share link
     * and page 1 is the address-book picker.
     */
    private void linkHeaderToFragments() {
        mHeaderIds = new int[]{
                R.id.cb_conf_info,
                R.id.cb_addrbook
        };
        List<Fragment> fragments = new ArrayList<>();
        for (int id : mHeaderIds) {
            if (id == R.id.cb_addrbook) {
                fragments.add(mInViteFromAddrbookFragment = InviteFromAddrbookFragment.newInstance(mConfereeE164s, new InviteFromAddrbookFragment.OnListener() {
                    @Override
                    public void onOkListener() {
                        // Leaving right after the OK callback means the toast is the only feedback
                        // the user sees.
                        WebRtcToast.getInstance(InviteContactToConfActivity.this).bottomCHShow("邀请中", 76);
                        InviteContactToConfActivity.this.finish();
                    }

                    @Override
                    public void onSearchListener() {
                        // The picker's search button opens this activity's search overlay over it.
                        prepareSearch();
                    }
                }));
            } else if (id == R.id.cb_conf_info) {
                fragments.add(ConfShareLinkFragment.newInstance());
            }
        }
        mMainAdapter = new MainAdaper(getSupportFragmentManager(), fragments);
        mVpContent.setAdapter(mMainAdapter);
        //预加载一页
        mVpContent.setOffscreenPageLimit(fragments.size() - 1);
        //禁止滑动
        mVpContent.setSlidingEnabled(false);
        // The checkbox listeners move the pager, and the page listener below sets the checkboxes;
        // the flag between them stops the loop.
        initHeaderCheckedListeners();
        // The listener object is built once and kept in the field.
        if (null == mOnPageChangeListener) {
            mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Positions outside the tab range are ignored, so setHeaderChecked never
                    // receives a bad index.
                    if (position < 0 || position >= mHeaderIds.length) {
                        return;
                    }
                    // With the flag set, the checkbox listener only updates the underline and does
                    // not call setCurrentItem again.
                    mOnPageSelected = true;
                    setHeaderChecked(position);
                    mOnPageSelected = false;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };
        }
        mVpContent.addOnPageChangeListener(mOnPageChangeListener);
    }

    private ArrayList<String> getConfereeE164s() {
        // If there are no conferees, the list comes back empty.
        List<WebRtcManager.Conferee> conferees = WebRtcSurfaceManager.getInstance().getConferees(true, false);
        ArrayList<String> e164s = new ArrayList<>();
        for (WebRtcManager.Conferee conferee : conferees) {
            e164s.add(conferee.getE164());
        }
        return e164s;
    }

    private void initHeaderCheckedListeners() {
        for (int i = 0; i < mHeaderIds.length; i++) {
            final int index = i;
            CheckBox cb = findViewById(mHeaderIds[i]);
            cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // setCurrentItem with false switches pages without the sliding animation, which
                // matches the disabled swipe.
                if (isChecked && !mOnPageSelected) {
                    mVpContent.setCurrentItem(index, false);
                }
                // INVISIBLE keeps the underline's space in the layout, so the header does not
                // shift when tabs change.
                if (index == 0) mVLineLeft.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
                else if (index == 1) mVLineRight.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
            });
        }
    }

    /**
     * Works like a radio group: the chosen box is checked and disabled so tapping it cannot
     * uncheck it, and every other box is enabled and unchecked. For example, index 1 hides the
     * left underline and shows the right one.
     */
    private void setHeaderChecked(int fragmentIndex) {
        for (int i = 0; i < mHeaderIds.length; i++) {
            CheckBox cb = findViewById(mHeaderIds[i]);
            if (i == fragmentIndex) {
                cb.setChecked(true);
                cb.setEnabled(false);
            } else {
                cb.setEnabled(true);
                cb.setChecked(false);
            }
        }
    }

    /**
     * Removes the pending delayed keyword first and then cancels the running task, so neither a
     * queued search nor one in progress can deliver. With nothing pending it does nothing, so it
     * can be called repeatedly.
     */
    private void stopSearch() {
        if (null != mSearchHandler) {
            mSearchHandler.removeMessages(SEARCH_USERS_WHAT);
        }
        cancelAsynTask(mSearchTask);
        mSearchTask = null;
    }

    private void postDelayedSearch(final String key) {
        Message message = Message.obtain();
        message.obj = key;
        message.what = SEARCH_USERS_WHAT;
        // The 1000 ms delay is the debounce window; a newer edit removes this message before it
        // fires.
        mSearchHandler.sendMessageDelayed(message, 1000);
    }

    /**
     * Static, and holds the activity through a WeakReference, so queued messages do not keep a
     * finished activity in memory.
     */
    private static class SearchHandler extends Handler {
        private WeakReference<InviteContactToConfActivity> wrf;

        private SearchHandler(InviteContactToConfActivity activity) {
            wrf = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has already been collected, the queued keyword is dropped.
            InviteContactToConfActivity activity = wrf.get();
            if (null == activity) {
                return;
            }
            if (msg.what == SEARCH_USERS_WHAT) {
                if (msg.obj instanceof String) {
                    String key = (String) msg.obj;
                    // Stored on the activity so stopSearch can cancel it. SERIAL_EXECUTOR runs
                    // searches one at a time, in the order they were started.
                    activity.mSearchTask = new SearchAsynTask(activity);
                    activity.mSearchTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, key);
                }
            }
        }
    }

    private void prepareSearch() {
        // The results fragment is created and added once, then reused each time search opens.
        if (null == mSearchFragment) {
            mSearchFragment = ContactFragment.newInstance(false, false, true, false, false);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_search_list, mSearchFragment).commit();
            // Running the transaction now makes the fragment added at once, before the calls on it
            // below.
            getSupportFragmentManager().executePendingTransactions();
            mSearchFragment.setHideEmptyView();
            // A tap treats the item as a Contact, toggles its moid and E164 in the picker's
            // selection, and updates the selected count.
            mSearchFragment.setmOnContactItemClickListener(item -> {
                if (null != mInViteFromAddrbookFragment && mInViteFromAddrbookFragment.isAdded()) {
                    mInViteFromAddrbookFragment.addOrRemoveFromMoid2E164List(((Contact) item).getMoId(), ((Contact) item).getE164());
                    mInViteFromAddrbookFragment.refreshSelectedNum();
                }
            });

        }
        mLlSearch.setVisibility(View.VISIBLE);
        mEtSeachKeyword.requestFocus();
        ImeUtil.showIme(this);
        mVClick.setVisibility(View.VISIBLE);
        // The picker's own search button is hidden while the overlay is open and shown again by
        // quitSearch.
        if (null != mInViteFromAddrbookFragment && mInViteFromAddrbookFragment.isAdded()) {
            mInViteFromAddrbookFragment.setSearchButton(false);
        }
        setSearchState(SEARCH_NO_KEY, null);
    }

    /**
     * Clearing the text fires the watcher, which resets the search state before the overlay is
     * hidden. The picker then refreshes, because taps in the results changed its selection.
     */
    private void quitSearch() {
        ImeUtil.hideIme(InviteContactToConfActivity.this);
        mEtSeachKeyword.setText("");
        mLlSearch.setVisibility(View.GONE);
        mVClick.setVisibility(View.GONE);
        if (null != mInViteFromAddrbookFragment && mInViteFromAddrbookFragment.isAdded()) {
            mInViteFromAddrbookFragment.setSearchButton(true);
            mInViteFromAddrbookFragment.refreshSelected();
        }
        if (null != mSearchFragment && mSearchFragment.isAdded()) {
            mSearchFragment.setmContactList(null);
            mSearchFragment.setHideEmptyView();
        }
        stopSearch();
    }

    /**
     * SEARCH_NO_KEY does not change the results container's visibility; it empties the list and
     * hides the tip. The other two states either hide the container and show the tip, or fill and
     * show the container.
     */
    private void setSearchState(@SearchState int state, List<ContactAlphabet> contactAlphabets) {
        switch (state) {
            case SEARCH_NO_KEY:
                mVClick.setEnabled(true);
                mLlSearch.setBackground(null);
                if (null != mSearchFragment && mSearchFragment.isAdded()) {
                    mSearchFragment.setmContactList(null);
                    mSearchFragment.setHideEmptyView();
                }
                mTvSearchEmptyTip.setVisibility(View.GONE);
                break;
            case SEARCH_NO_RESULT:
                // With results or the tip on screen, the overlay is disabled and the search bar
                // gets a white background, so a tap on the overlay no longer closes search.
                mVClick.setEnabled(false);
                mLlSearch.setBackgroundColor(Color.WHITE);
                if (null != mSearchFragment && mSearchFragment.isAdded()) {
                    mSearchFragment.setmContactList(null);
                    mSearchFragment.setHideEmptyView();
                }
                findViewById(R.id.fl_search_list).setVisibility(View.GONE);
                mTvSearchEmptyTip.setVisibility(View.VISIBLE);
                break;
            case SEARCH_EXIST_RESULT:
                mVClick.setEnabled(false);
                mLlSearch.setBackgroundColor(Color.WHITE);
                if (null != mSearchFragment && mSearchFragment.isAdded()) {
                    mSearchFragment.setmContactList(contactAlphabets);
                    mSearchFragment.setHideEmptyView();
                }
                findViewById(R.id.fl_search_list).setVisibility(View.VISIBLE);
                mTvSearchEmptyTip.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Holds the activity weakly, so a slow search does not keep a closed screen in memory. It
     * returns null when cancelled, when the activity is gone or when there is no key;
     * onPostExecute treats null like an empty result.
     */
    private static class SearchAsynTask extends AsyncTask<String, Void, List<ContactAlphabet>> {
        private WeakReference<InviteContactToConfActivity> weakReference;

        private SearchAsynTask(InviteContactToConfActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        /**
         * The search has two passes. First it filters the address book contacts already loaded,
         * matching the key against the display name, its full pinyin or its initials, both
         * lowercased. The key is lowercased when compared with the pinyin and the initials.
         * Then it searches the organisation structure and adds users not already
         * matched in the first pass.
         */
        @Override
        protected List<ContactAlphabet> doInBackground(String... keys) {
            // The cancel flag is checked before any work, so a task cancelled while queued returns
            // at once.
            if (isCancelled()) {
                return null;
            }
            InviteContactToConfActivity context = weakReference.get();
            if (null == context) {
                return null;
            }
            String key = keys[0];
            // A key that StringUtils.isNull rejects gives null, which ends in SEARCH_NO_RESULT.
            if (StringUtils.isNull(key)) {
                return null;
            }
            List<String> disableMoids = new ArrayList<>();
            List<ContactAlphabet> contacts = new ArrayList<>();
            List<ContactAlphabet> list = context.getContactList();
            for (ContactAlphabet alphabet : list) {
                String showName = alphabet.getShowName();
                String showNamePinYin = PingYinUtil.getNamePingYin(showName);
                showNamePinYin = showNamePinYin.toLowerCase();
                String converterToFirstSpell = PingYinUtil.converterToFirstSpell(showName);
                converterToFirstSpell = converterToFirstSpell.toLowerCase();
                // The display-name test uses the key as typed, so it is case-sensitive; the pinyin
                // and initials tests are not.
                if (showName.contains(key) || showNamePinYin.contains(key.toLowerCase()) || converterToFirstSpell.contains(key.toLowerCase())) {
                    contacts.add(alphabet);
                    // The moid is recorded so the structure pass does not add the same person a
                    // second time.
                    Contact contact = (Contact) alphabet.getObject();
                    disableMoids.add(contact.getMoId());
                }
            }
            //本地阶段
            StructureBlocDao bloDao = new StructureBlocDao();
            // The structure search is given the user's own moid together with the key.
            String myMoid = TruetouchApplication.getApplication().getMoid();
            List<StructureUser> structureUsers = bloDao.search(myMoid, key);
            if (null != structureUsers && !structureUsers.isEmpty()) {
                // The selection and conferee lists are read once, before the loop.
                ArrayList<String> selectedMoids = context.getSelectedMoids();
                ArrayList<String> confereeE164s = context.mConfereeE164s;
                for (StructureUser structureUser : structureUsers) {
                    //已经存在的
                    if (disableMoids.contains(structureUser.getMoid())) {
                        continue;
                    }
                    Contact contact = new Contact();
                    contact.setMarkName(structureUser.getName());
                    contact.setMoId(structureUser.getMoid());
                    contact.setE164(structureUser.getE164());
                    contact.setJid(structureUser.getJid());
                    ContactAlphabet alphabet = new ContactAlphabet();
                    alphabet.setShowName(structureUser.getName());
                    alphabet.setAvatar(contact.getDefaultHeadDrawable(false));
                    alphabet.setCanDoLeftSwipe(false);
                    // 3: already in the conference, 1: selected, 0: not selected
                    if (confereeE164s != null && !confereeE164s.isEmpty() && confereeE164s.contains(contact.getE164())) {
                        alphabet.setState(ContactAlphabet.DISABLE_CHECKED);
                    } else if (selectedMoids.contains(contact.getMoId())) {
                        alphabet.setState(ContactAlphabet.CHECKED);
                    } else {
                        alphabet.setState(ContactAlphabet.UNCHECKED);
                    }
                    alphabet.setObject(contact);
                    contacts.add(alphabet);
                }
            }
            // Address-book matches come first, followed by structure users in the order the search
            // returned them.
            return contacts;
        }

        @Override
        protected void onPostExecute(List<ContactAlphabet> contactAlphabets) {
            InviteContactToConfActivity context = weakReference.get();
            if (null == context) {
                return;
            }
            // A task cancelled after its work finished still must not overwrite the results of a
            // newer search.
            if (isCancelled()) {
                return;
            }
            // Both null and an empty list lead to SEARCH_NO_RESULT.
            if (null != contactAlphabets && !contactAlphabets.isEmpty()) {
                context.setSearchState(SEARCH_EXIST_RESULT, contactAlphabets);
            } else {
                context.setSearchState(SEARCH_NO_RESULT, null);
            }
        }
    }

    /**
     * When the picker is not added this returns an empty list, so the search still runs but finds
     * no address-book matches.
     */
    private ArrayList<ContactAlphabet> getContactList() {
        if (null != mInViteFromAddrbookFragment && mInViteFromAddrbookFragment.isAdded()) {
            return mInViteFromAddrbookFragment.getContactList();
        }
        return new ArrayList<>();
    }

    /**
     * When the picker is not added this returns an empty list, so search results show everyone
     * outside the conference as unchecked.
     */
    private ArrayList<String> getSelectedMoids() {
        if (null != mInViteFromAddrbookFragment && mInViteFromAddrbookFragment.isAdded()) {
            return mInViteFromAddrbookFragment.getSelectedMoids();
        }
        return new ArrayList<>();
    }
}
