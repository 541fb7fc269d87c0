/*
 * Runs the on-screen controls of the whiteboard (data collaboration) overlay: a bottom toolbar for
 * inserting pictures, pencil, eraser, undo, adding boards and a board counter, plus four popups (a
 * more menu, pencil options, erase options and a board thumbnail list), status tips and a
 * first-run guide. Board actions go to the DCSurfaceManager singleton, and host-level intents go
 * to OnDCUIListener. Tool state (current tool, pencil size and color, erase type) and the current
 * popup are held in fields, and every tool change is pushed to the current board through
 * setBottomFocusBtn. A weak-referenced Handler hides the toolbar 5 s after the last interaction.
 * The host builds the overlay, attaches a board with createWBoard2DCUI, can save and restore state
 * with getDCUICacheData, setDCUICacheData and restoreDCUI, and tears everything down with
 * willNull.
 */
package com.dallalix.truetouch.vconf.datacollaboration;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.DisplayCutoutCompat;
import androidx.core.view.ViewCompat;

import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.controller.ConfereeListUI;
import com.dallalix.vconf.sdk.datacollaborate.IPaintBoard;
import com.dallalix.vconf.sdk.log.KLog;
import com.pc.ui.animations.AnimationController;
import com.pc.utils.imgs.ImageUtil;
import com.ui.plus.AliveTextView;
import com.ui.plus.AutoHideTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DCUIOper {

        /**
         * Idle time in milliseconds (5 × 1000 = 5000) before the toolbar fades out; each
         * hideAllBtnsDelay call restarts this countdown, so it runs from the last interaction.
         */
        private final long HIDE_ALL_BTNS_DELAY_TIME = 5 * 1000;
        private final int BOARD_UNDO_MAX = 5;
        /**
         * Board limit checked by the add button: once getAllPaintBoards returns 20 or more boards,
         * the dcs_wbs_full tip is shown instead of creating a board.
         */
        private final int WB_MAX_SUM = 20;
        /**
         * Key of a default shared preference flag; a missing or true value makes the first-run
         * guide appear, and the guide's final tap writes false.
         */
        private final String DC_FIRST_KEY = "first_to_dc";

        private final int ERR_DCS_CONF_OPERNUMEXCEED = 25607;

        private RelativeLayout mDCUIRoot;
        private ImageView mIvDCMin;
        /**
         * Duration read from config_shortAnimTime, used by both the slide-fade-in and
         * slide-fade-out animations of the bottom bar.
         */
        private int mAnimTime;
        /**
         * Animated indicator shown while an operator application is pending; it is switched
         * through setATVOperApplying only.
         */
        private AliveTextView mATVOperApplying;
        private AutoHideTextView mAHTVDCTip;
        private AutoHideTextView mAHTVDCWBZoomTip;
        /**
         * The whole bottom bar; its visibility gates the wrapped click listeners and drives the
         * auto-hide and show-all animations.
         */
        private RelativeLayout mRlDCBottomFunction;
        /**
         * Center and right button groups, which setBottomFunctionVisible shows or hides without
         * touching the bar itself.
         */
        private LinearLayout mLlDCBottomCter;
        private ImageView mIvDCInsertPic;
        private ImageView mIvDCPencil;
        private ImageView mIvDCErase;
        private ImageView mIvDCUndo;
        private LinearLayout mLlDCBottomR;
        private TextView mTvDCCurrAndTotal;
        /**
         * Button shown only after the bar has faded out; tapping it brings the bar back and
         * restarts the hide countdown.
         */
        private ImageView mIvShowAllBtns;
        /**
         * Popup currently on screen; set at the end of showFunctionPopupWindow and reset to null
         * by the dismiss listener each popup gets in createFunctionPopupWindow.
         */
        private PopupWindow mCurrFunctionPop;
        /**
         * The four popups below are created lazily on first use and reused on later shows, until
         * destroyFunctionPopupWindow drops them.
         */
        private PopupWindow mMenuMorePop;
        private PopupWindow mPencilPop;
        private PopupWindow mErasePop;
        private PopupWindow mWBScanListPop;
        /**
         * List view inside the thumbnail popup; it stays null until that popup is first created,
         * which is why refreshDCWBScan checks it.
         */
        private ListView mLvWBScanList;
        /**
         * Switch inside the thumbnail popup that deletes all boards when turned on; it stays null
         * until that popup is created.
         */
        private DCSlideSwitchButton mDCSlideSwitchBtn;

        /**
         * Makes setDCUIVisible read the guide preference at most once per instance.
         */
        private boolean mCheckedFirst2DC = false;
        private List<String> mloadingImgPrimIds = new ArrayList<>();
        private OnDCUIListener mOnDCUIListener;
        /**
         * True from tapping the apply icon until refreshUIWithOwnOperation reports a result; while
         * true, the apply icon in the more menu is shown disabled.
         */
        private boolean mApplyOpering;

        /**
         * Wraps a click listener and drops the click unless the bottom bar is VISIBLE. showAllBtns
         * sets VISIBLE only when its fade-in ends, so taps made during that animation are ignored.
         */
        private class OnClickListener implements View.OnClickListener {
            private View.OnClickListener mL;
            private OnClickListener(View.OnClickListener l) {mL = l;}
            @Override
            public void onClick(View v) {
                if (mRlDCBottomFunction.getVisibility() != View.VISIBLE)
                    return;
                if (mL != null)
                    mL.onClick(v);
            }
        }

        /**
         * Long-click counterpart of the wrapper above; it returns false while the bar is not
         * VISIBLE, so the event is left unconsumed.
         */
        private class OnLongClickListener implements  View.OnLongClickListener {
            private View.OnLongClickListener mL;
            private OnLongClickListener(View.OnLongClickListener l) {mL = l;}
            @Override
            public boolean onLongClick(View v) {
                if (mRlDCBottomFunction.getVisibility() != View.VISIBLE)
                    return false;
                if (mL != null)
                    return mL.onLongClick(v);
                return false;
            }
        }

        /**
         * Names both the current tool (PENCIL or ERASE) and the popup kind;
         * createFunctionPopupWindow stores the constant as the popup content view's tag, and that
         * tag is compared by identity to tell popups apart.
         */
        private enum EmDCType {
            MENU_MORE,
            PENCIL,
            ERASE,
            WB_SCAN_LIST
        }

        /**
         * Callbacks to the host for actions this class does not carry out itself: hiding the
         * overlay, picking a picture, quitting or releasing, saving, and asking to save an unsaved
         * board before deletion.
         */
        public interface OnDCUIListener{
            void dismissed();
            void clickInsertPicView();
            void clickQuitOrReleaseDCView();
            void clickSaveWB();
            void doPopSaveWBDialog(IPaintBoard paintBoard);
        }

        /**
         * Adapter holding one thumbnail entry per board; it is fed by refreshDCWBScan and the
         * restore methods, and it is attached to mLvWBScanList once the thumbnail popup exists.
         */
        private DCWBScanListAdapter mScanAdapter;
        private HideAllBtnsHandler mHideAllBtnsHandler;
        /**
         * Gates the board listener's zoom tip and undo-button updates; it is true only while the
         * tools are enabled for a current board that this client may operate.
         */
        private boolean allowOwnOperUI;

        /**
         * Builds the controller around a parent view that contains rl_dataconf. The handler is
         * created before initDCUI because the listeners wired there call hideAllBtnsDelay. The
         * Handler uses the looper of the constructing thread, so construction has to happen on a
         * thread that has a looper, such as the UI thread.
         */
        public DCUIOper(View dCUIParent, OnDCUIListener onDCUIListener) {
            mDCSurfaceManager = DCSurfaceManager.getInstance();
            mAnimTime = dCUIParent.getContext().getResources().getInteger(R.integer.config_shortAnimTime);
            mOnDCUIListener = onDCUIListener;
            mScanAdapter = new DCWBScanListAdapter(dCUIParent.getContext(), new DCWBScanListAdapter.OnDelWBViewClickListener() {
                @Override
                public void onDelWBViewClick(String wbId) {
                    // A saved board is deleted right away and another board is switched to; an
                    // unsaved board is passed to the host so it can offer a save dialog before
                    // anything is deleted.
                    if (DCSurfaceManager.getInstance().savedWB(wbId))
                        DCSurfaceManager.getInstance().deleteWBAndSwitch(wbId);
                    else if (mOnDCUIListener != null)
                        mOnDCUIListener.doPopSaveWBDialog(DCSurfaceManager.getInstance().getPaintBoard(wbId));
                }
            });
            mHideAllBtnsHandler = new HideAllBtnsHandler(this);
            initDCUI(dCUIParent);
        }

        /**
         * Looks up every control under rl_dataconf and wires its listener. When it finishes, the
         * tips and the applying indicator are hidden, the bar is visible but its center and right
         * groups are gone, and the show-all button is hidden.
         */
        private void initDCUI(View dCUIParent) {

            mDCUIRoot = dCUIParent.findViewById(R.id.rl_dataconf);

            mIvDCMin = mDCUIRoot.findViewById(R.id.iv_dataconf_min);
            // Moves the minimize button clear of a display cutout: the end margin becomes the
            // skywalker_8dp dimension plus the cutout's right safe inset. For example, 24 px plus
            // an 80 px inset gives 104 px. The insets are returned unconsumed so other views still
            // receive them.
            ViewCompat.setOnApplyWindowInsetsListener(mIvDCMin, (view, windowInsetsCompat) -> {

                DisplayCutoutCompat displayCutoutCompat = windowInsetsCompat.getDisplayCutout();
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                if (lp instanceof RelativeLayout.LayoutParams && displayCutoutCompat != null) {
                    ((RelativeLayout.LayoutParams)lp).setMarginEnd(
                            view.getResources().getDimensionPixelSize(R.dimen.skywalker_8dp)
                                    + displayCutoutCompat.getSafeInsetRight());
                    view.setLayoutParams(lp);
                }

                return windowInsetsCompat;
            });
            // Only hides the overlay and tells the host; boards and popups are kept as they are.
            mIvDCMin.setOnClickListener(v -> {
                setDCUIVisible(false);
                if (mOnDCUIListener != null)
                    mOnDCUIListener.dismissed();
            });

            mATVOperApplying = mDCUIRoot.findViewById(R.id.atv_oper_applying);
            // Starts with the applying indicator stopped and gone.
            setATVOperApplying(false);

            mAHTVDCTip = mDCUIRoot.findViewById(R.id.ahtv_dc_tip);
            mAHTVDCTip.setVisibility(View.GONE);

            mAHTVDCWBZoomTip = mDCUIRoot.findViewById(R.id.ahtv_dc_wb_zoom_tip);
            mAHTVDCWBZoomTip.setVisibility(View.GONE);

            mRlDCBottomFunction = mDCUIRoot.findViewById(R.id.rl_dc_bottom_function);
            // The bar starts visible, while setBottomFunctionVisible(false) at the end of setup
            // hides only its inner groups.
            mRlDCBottomFunction.setVisibility(View.VISIBLE);

            // Wrapped in the visibility-gated listener, so the menu cannot open while the bar is
            // hidden or still fading in.
            mDCUIRoot.findViewById(R.id.iv_dc_menu_more).setOnClickListener(new OnClickListener(v -> {
                if (mMenuMorePop == null)
                    mMenuMorePop = createFunctionPopupWindow(EmDCType.MENU_MORE);
                if (mMenuMorePop != null) {
                    showFunctionPopupWindow(v, EmDCType.MENU_MORE, mMenuMorePop);
                    hideAllBtnsDelay();
                }
            }));

            mLlDCBottomCter = mDCUIRoot.findViewById(R.id.ll_dc_bottom_cter);

            mIvDCInsertPic = mDCUIRoot.findViewById(R.id.iv_dc_insert_pic);
            mIvDCInsertPic.setOnClickListener(v -> {
                // Enforces BOARD_PIC_MAX: with 5 pictures on the current board, a tap shows the
                // full tip and never reaches the host.
                if (mDCSurfaceManager.getCurrBoardPicCount() >= BOARD_PIC_MAX) {
                    wBPicsFullTip();
                    return;
                }
                // With no host listener the tap does nothing, and the hide countdown is not
                // restarted either.
                if (mOnDCUIListener != null) {
                    mOnDCUIListener.clickInsertPicView();
                    hideAllBtnsDelay();
                }
            });

            mIvDCPencil = mDCUIRoot.findViewById(R.id.iv_dc_pencil);
            // A short tap makes the pencil the active tool with the current size and color; a long
            // press also opens the pencil popup.
            mIvDCPencil.setOnClickListener(v -> {
                setBottomFocusBtn(EmDCType.PENCIL);
                hideAllBtnsDelay();
            });
            mIvDCPencil.setOnLongClickListener(new OnLongClickListener(v -> {
                if (mPencilPop == null)
                    mPencilPop = createFunctionPopupWindow(EmDCType.PENCIL);
                if (mPencilPop != null) {
                    showFunctionPopupWindow(v, EmDCType.PENCIL, mPencilPop);

                    setBottomFocusBtn(EmDCType.PENCIL);

                    hideAllBtnsDelay();
                }
                return true;
            }));
                // Fills the color table that setBottomFocusBtn searches to choose the pencil icon,
                // so it has to run before any tool focus change.
                initPencilAttr();
            mIvDCErase = mDCUIRoot.findViewById(R.id.iv_dc_erase);
            // A short tap makes the eraser active with the current erase type; a long press opens
            // the erase popup to change that type.
            mIvDCErase.setOnClickListener(v -> {
                setBottomFocusBtn(EmDCType.ERASE);
                hideAllBtnsDelay();
            });
            mIvDCErase.setOnLongClickListener(new OnLongClickListener(v -> {
                if (mErasePop == null)
                    mErasePop = createFunctionPopupWindow(EmDCType.ERASE);
                if (mErasePop != null) {
                    showFunctionPopupWindow(v, EmDCType.ERASE, mErasePop);

                    setBottomFocusBtn(EmDCType.ERASE);

                    hideAllBtnsDelay();
                }
                return true;
            }));

            mIvDCUndo = mDCUIRoot.findViewById(R.id.iv_dc_undo);
            // Undo goes straight to the current board; the button's enabled state follows
            // onWcRevocableStateChanged.
            mIvDCUndo.setOnClickListener(v -> {
                mDCSurfaceManager.currBoardUndo();
                hideAllBtnsDelay();
            });

            mLlDCBottomR = mDCUIRoot.findViewById(R.id.ll_dc_bottom_r);

            mTvDCCurrAndTotal = mDCUIRoot.findViewById(R.id.tv_dc_curr_and_total);
            // Starts as current 0 of total 0 and disabled; refreshDCCurrAndTotalView replaces the
            // text and enables the view once boards exist.
            mTvDCCurrAndTotal.setText(mTvDCCurrAndTotal.getResources().getString(R.string.dcs_wb_curr_and_total, 0, 0));
            mTvDCCurrAndTotal.setEnabled(false);
            // Opens the thumbnail list and hides the toolbar at once; the hide handler leaves a
            // WB_SCAN_LIST popup open, so the list stays on screen.
            mTvDCCurrAndTotal.setOnClickListener(v -> {
                if (mWBScanListPop == null)
                    mWBScanListPop = createFunctionPopupWindow(EmDCType.WB_SCAN_LIST);
                if (mWBScanListPop != null) {
                    showFunctionPopupWindow(v, EmDCType.WB_SCAN_LIST, mWBScanListPop);

                    hideAllBtnsNow();
                }
            });
            // Anonymous listener so that lastClickTime belongs to this button alone.
            mDCUIRoot.findViewById(R.id.iv_dc_add).setOnClickListener(new View.OnClickListener() {

                private long lastClickTime;

                @Override
                public void onClick(View v) {
                    // ignore repeated clicks within one second
                    long currClickTime = System.currentTimeMillis();
                    // Debounce: taps at 10,000 ms and 10,600 ms differ by 600, so the second is
                    // ignored and lastClickTime stays 10,000; a tap at 11,100 ms is then accepted.
                    if (currClickTime - lastClickTime < 1000)
                        return;
                    lastClickTime = currClickTime;

                    List<IPaintBoard> paintBoards = mDCSurfaceManager.getAllPaintBoards();
                    // A null board list counts as below the limit, so a new board is created.
                    if (paintBoards != null && paintBoards.size() >= WB_MAX_SUM) {
                        Drawable warnRedDrawable = mAHTVDCTip.getResources().getDrawable(R.drawable.skywalker_warn_red);
                        warnRedDrawable.setBounds(0, 0, warnRedDrawable.getIntrinsicWidth(), warnRedDrawable.getIntrinsicHeight());
                        mAHTVDCTip.setCompoundDrawables(warnRedDrawable, null, null, null);

                        mAHTVDCTip.setText(R.string.dcs_wbs_full);
                        mAHTVDCTip.setVisibilityWithAnim(View.VISIBLE);
                    } else
                        mDCSurfaceManager.newBoardAndSwitch();
                    // The countdown restarts whether or not a board was created.
                    hideAllBtnsDelay();
                }
            });

            // Hides the center and right groups until an operator state or a board arrives.
            setBottomFunctionVisible(false);

            mIvShowAllBtns = mDCUIRoot.findViewById(R.id.iv_dc_show_all_btns);
            // Hidden at start; only the hide handler's fade-out end makes it visible.
            mIvShowAllBtns.setVisibility(View.GONE);
            mIvShowAllBtns.setOnClickListener(v -> {
                showAllBtns();
                hideAllBtnsDelay();
            });
        }

        /**
         * Shows the red warning icon with the pictures-full text; it is public so the host can
         * show the same tip when its own picture limit check fails.
         */
        public void wBPicsFullTip() {
            Drawable warnRedDrawable = mAHTVDCTip.getResources().getDrawable(R.drawable.skywalker_warn_red);
            warnRedDrawable.setBounds(0, 0, warnRedDrawable.getIntrinsicWidth(), warnRedDrawable.getIntrinsicHeight());
            mAHTVDCTip.setCompoundDrawables(warnRedDrawable, null, null, null);
            mAHTVDCTip.setText(R.string.dcs_pics_full);
            mAHTVDCTip.setVisibilityWithAnim(View.VISIBLE);
        }

        /**
         * Rebuilds the overlay after the host is recreated: tools follow isOwnOperation, and
         * initParam false keeps the tool state copied in by setDCUICacheData, so that call has to
         * come first. The current board view is attached again, the counter is refreshed, boards
         * missing from the list get entries, and the current board is selected.
         */
        public void restoreDCUI() {
            setBottomFunctionVisible(mDCSurfaceManager.isOwnOperation(), false);

            IPaintBoard currPaintBoard = mDCSurfaceManager.getCurrPaintBoard();
            createWBoard2DCUI(currPaintBoard);

            refreshDCCurrAndTotalView();

            List<IPaintBoard> paintBoards = mDCSurfaceManager.getAllPaintBoards();
            // Boards with an empty ID are skipped because the adapter matches entries by ID.
            if (paintBoards != null && !paintBoards.isEmpty()) {
                for (IPaintBoard paintBoard : paintBoards) {
                    String boardId = paintBoard.getBoardId();
                    if (TextUtils.isEmpty(boardId))
                        continue;
                    mScanAdapter.addWBScanBeanIfNone(boardId);
                }
            }
            // The list is redrawn only when the thumbnail popup is the current popup; otherwise it
            // refreshes the next time it is shown.
            if (currFunctionPop(EmDCType.WB_SCAN_LIST))
                mScanAdapter.notifyDataSetChanged();

            if (currPaintBoard != null) {
                refreshDCWBScan(EmDCWBScanCUD.SELECT_WB_SCAN, currPaintBoard.getBoardId());
            }
        }

        /**
         * Takes a snapshot for recreation. setDCUICacheData does not apply the visibility flag;
         * callers read it through dCUIVisible().
         */
        public DCUICacheData getDCUICacheData() {
            return new DCUICacheData(getDCUIVisible(), mCurrOperType, mCurrPencilSize, mCurrPencilColor, mCurrEraseType, mScanAdapter.getWBScanBmps());
        }

        /**
         * Copies the tool state back into the fields without pushing it to a board; restoreDCUI
         * later applies it through setBottomFocusBtn. Cached thumbnails are added again only for
         * boards the manager still has, in board order, and only the first cached bitmap whose
         * wbId matches each board is used. For example, with cached ids a and c and boards a, b,
         * c, entries for a and c are added.
         */
        public void setDCUICacheData(DCUICacheData dcUICacheData) {

            mCurrOperType = dcUICacheData.currOperType;
            mCurrPencilSize = dcUICacheData.currPencilSize;
            mCurrPencilColor = dcUICacheData.currPencilColor;
            mCurrEraseType = dcUICacheData.currEraseType;

                List<DCWBScanListAdapter.WBScanBmp> wbScanBmpList = dcUICacheData.wbScanBmps;
                List<IPaintBoard> paintBoards = mDCSurfaceManager.getAllPaintBoards();
                if (wbScanBmpList != null && !wbScanBmpList.isEmpty() && paintBoards != null && !paintBoards.isEmpty()) {
                    for (IPaintBoard paintBoard : paintBoards) {
                        String boardId = paintBoard.getBoardId();
                        if (TextUtils.isEmpty(boardId))
                            continue;
                        for (DCWBScanListAdapter.WBScanBmp wbBmp : wbScanBmpList)
                            if (boardId.equals(wbBmp.wbId)) {
                                mScanAdapter.addWBScanBean(wbBmp);
                                break;
                            }
                    }
                }
            }

        /**
         * Shows the 1-based position of the current board and the board count. The board is found
         * by reference equality, so with three boards and the second current the text shows 2 of
         * 3; a current board that is not in the list gives 0 of 3. The view is enabled only when
         * the total is above zero.
         */
        public void refreshDCCurrAndTotalView() {
            int currBoard = 0;
            int totalBoard = 0;
            List<IPaintBoard> paintBoards = mDCSurfaceManager.getAllPaintBoards();
            if (paintBoards != null && !paintBoards.isEmpty()) {
                totalBoard = paintBoards.size();
                IPaintBoard paintBoard = mDCSurfaceManager.getCurrPaintBoard();
                if (paintBoard != null) {
                    for (int i = 0; i < paintBoards.size(); i++)
                        if (paintBoards.get(i) == paintBoard) {
                            currBoard = i + 1;
                            break;
                        }
                }
            }
            mTvDCCurrAndTotal.setText(mTvDCCurrAndTotal.getResources().getString(R.string.dcs_wb_curr_and_total, currBoard, totalBoard));
            mTvDCCurrAndTotal.setEnabled(totalBoard > 0);
        }

        /**
         * Changes that refreshDCWBScan applies to the thumbnail adapter.
         */
        public enum EmDCWBScanCUD {
            CREATE_WB_SCAN,
            UPDATE_WB_SCAN,
            DELETE_WB_SCAN,
            DELETE_ALL_WBS_SCAN,
            SELECT_WB_SCAN
        }

        /**
         * Applies one thumbnail-list change by board ID. Create, delete and delete-all change the
         * adapter and reach the shared redraw at the end. Update takes a snapshot asynchronously
         * and redraws in its callback. Select scrolls to the entry and returns early. A null
         * change, or an empty ID for the ID-based changes, does nothing.
         */
        public void refreshDCWBScan(EmDCWBScanCUD emDCWBScanCUD, String wbId) {
            if (emDCWBScanCUD == null)
                return;
            switch (emDCWBScanCUD) {
                case CREATE_WB_SCAN:
                    if (TextUtils.isEmpty(wbId))
                        return;
                    mScanAdapter.addWBScanBean(wbId);
                    break;
                case UPDATE_WB_SCAN:
                    if (TextUtils.isEmpty(wbId))
                        return;
                    // Resources are captured now because the snapshot callback may run after this
                    // method has returned.
                    final Resources res = mDCUIRoot.getContext().getResources();
                    IPaintBoard paintBoard = mDCSurfaceManager.getPaintBoard(wbId);
                    if (paintBoard == null) {
                        return;
                    } else
                        paintBoard.snapshot(1, 0, 0, new IPaintBoard.ISnapshotResultListener() {
                            @Override
                            public void onResult(Bitmap bitmap) {
                                mScanAdapter.updateWBScanBean(wbId, ImageUtil.zoomBitmap(bitmap, res.getDimensionPixelSize(R.dimen.dc_wb_scan_list_item_iv_w), res.getDimensionPixelSize(R.dimen.dc_wb_scan_list_item_iv_h)));
                                if (currFunctionPop(EmDCType.WB_SCAN_LIST))
                                    mScanAdapter.notifyDataSetChanged();
                            }
                        });
                    // Returns because the redraw depends on the asynchronous result, not on the
                    // shared notify below.
                    return;
                case DELETE_WB_SCAN:
                    if (TextUtils.isEmpty(wbId))
                        return;
                    mScanAdapter.deleteWBScanBean(wbId);
                    break;
                case DELETE_ALL_WBS_SCAN:
                    mScanAdapter.deleteAllWBsScanBean();
                    break;
                case SELECT_WB_SCAN:
                    if (TextUtils.isEmpty(wbId))
                        return;

                    mScanAdapter.selectWBScanBean(wbId);
                    if (currFunctionPop(EmDCType.WB_SCAN_LIST) && mLvWBScanList != null) {
                        // Scrolling needs the list view, which exists only once the thumbnail
                        // popup has been created.
                        mLvWBScanList.smoothScrollToPosition(mScanAdapter.getSelectedWBScanPosition());
                        mScanAdapter.notifyDataSetChanged();
                    }
                    return;
            }
            if (currFunctionPop(EmDCType.WB_SCAN_LIST))
                mScanAdapter.notifyDataSetChanged();
        }

        /**
         * Keeps the indicator's animation and visibility in step: alive means VISIBLE, and not
         * alive means GONE.
         */
        private void setATVOperApplying(boolean applying) {
            if (mATVOperApplying == null)
                return;
            mATVOperApplying.setAlive(applying);
            mATVOperApplying.setVisibility(applying ? View.VISIBLE : View.GONE);
        }

        /**
         * Pairs one pencil stroke width with its icon ID and normal/selected drawables in the
         * pencil popup.
         */
        private static class PencilSizeResAttr {
            /**
             * The three stroke widths offered; index 0 is the default that initBottomFunctionBtns
             * restores.
             */
            private static final int[] PENCIL_SIZE_ARR = new int[]{2, 6, 9};
            private int pencilSize;
            private int pencilPopSizeId;
            private int pencilPopSizeResNormal;
            private int pencilPopSizeResSelect;

            private PencilSizeResAttr(int pencilSize, int pencilPopSizeId, int pencilPopSizeResNormal, int pencilPopSizeResSelect) {
                this.pencilSize = pencilSize;
                this.pencilPopSizeId = pencilPopSizeId;
                this.pencilPopSizeResNormal = pencilPopSizeResNormal;
                this.pencilPopSizeResSelect = pencilPopSizeResSelect;
            }
        }

        /**
         * Pairs one pencil color with its bottom-bar pencil drawables; the popup icon fields stay
         * zero until initPencilPop fills them through setPencilPopColorResAttr.
         */
        private static class PencilColorResAttr {
            /**
             * Six ARGB values offered as pencil colors; index 0 is the default, and the color
             * fields are compared against these exact values.
             */
            private static final long[] PENCIL_COLOR_ARR = new long[]{
                    0xffFFFFFFL,
                    0xff000000L,
                    0xffff0000L,
                    0xffFFF000L,
                    0xff00A604L,
                    0xff00AEFFL
            };
            private long pencilColor;
            private int pencilBtnResNormal;
            private int pencilBtnResSelect;
            private int pencilPopColorIconId;
            private int pencilPopColorIconResNormal;
            private int pencilPopColorIconResSelect;
            public PencilColorResAttr(long pencilColor, int pencilBtnResNormal, int pencilBtnResSelect) {
                this.pencilColor = pencilColor;
                this.pencilBtnResNormal = pencilBtnResNormal;
                this.pencilBtnResSelect = pencilBtnResSelect;
            }
            private void setPencilPopColorResAttr(int pencilPopColorIconId, int pencilPopColorIconResNormal, int pencilPopColorIconResSelect) {
                this.pencilPopColorIconId = pencilPopColorIconId;
                this.pencilPopColorIconResNormal = pencilPopColorIconResNormal;
                this.pencilPopColorIconResSelect = pencilPopColorIconResSelect;
            }
        }

        /**
         * Filled only by initPencilPop, so it stays empty until the pencil popup is first created.
         */
        private List<PencilSizeResAttr> mPencilSizeResAttrs = new ArrayList<>();
        private int mCurrPencilSize = PencilSizeResAttr.PENCIL_SIZE_ARR[0];

        private List<PencilColorResAttr> mPencilColorResAttrs = new ArrayList<>();
        /**
         * Compared by value with each table entry; a color missing from the table leaves the
         * pencil icon unchanged in setBottomFocusBtn.
         */
        private long mCurrPencilColor = PencilColorResAttr.PENCIL_COLOR_ARR[0];

        /**
         * Clears the table before adding, so calling it again does not create duplicate entries;
         * each color's drawables are listed in the same order as PENCIL_COLOR_ARR.
         */
        private void initPencilAttr() {
            mPencilColorResAttrs.clear();
            mPencilColorResAttrs.add(new PencilColorResAttr(PencilColorResAttr.PENCIL_COLOR_ARR[0], R.drawable.skywalker_dc_pcl_ffffffff_normal, R.drawable.skywalker_dc_pcl_ffffffff_select));
            mPencilColorResAttrs.add(new PencilColorResAttr(PencilColorResAttr.PENCIL_COLOR_ARR[1], R.drawable.skywalker_dc_pcl_ff000000_normal, R.drawable.skywalker_dc_pcl_ff000000_select));
            mPencilColorResAttrs.add(new PencilColorResAttr(PencilColorResAttr.PENCIL_COLOR_ARR[2], R.drawable.skywalker_dc_pcl_ffff0000_normal, R.drawable.skywalker_dc_pcl_ffff0000_select));
            mPencilColorResAttrs.add(new PencilColorResAttr(PencilColorResAttr.PENCIL_COLOR_ARR[3], R.drawable.skywalker_dc_pcl_fffff000_normal, R.drawable.skywalker_dc_pcl_fffff000_select));
            mPencilColorResAttrs.add(new PencilColorResAttr(PencilColorResAttr.PENCIL_COLOR_ARR[4], R.drawable.skywalker_dc_pcl_ff00a604_normal, R.drawable.skywalker_dc_pcl_ff00a604_select));
            mPencilColorResAttrs.add(new PencilColorResAttr(PencilColorResAttr.PENCIL_COLOR_ARR[5], R.drawable.skywalker_dc_pcl_ff00aeff_normal, R.drawable.skywalker_dc_pcl_ff00aeff_select));
        }

        /**
         * Public so callers can check the per-board picture limit that the insert button enforces.
         */
        public static final int BOARD_PIC_MAX = 5;
        /**
         * Eraser width passed to the current board each time initBottomFunctionBtns enables the
         * tools.
         */
        private static final int BOARD_ERASE_SIZE = 17;
        private enum EmDCEraseType {
            REGION_ERASE,
            RECT_ERASE
        }
        /**
         * Tool to focus again when initBottomFunctionBtns runs with initParam false; any EmDCType
         * stored here is kept, but only PENCIL and ERASE change the board.
         */
        private EmDCType mCurrOperType = EmDCType.PENCIL;
        private EmDCEraseType mCurrEraseType = EmDCEraseType.REGION_ERASE;

        /**
         * Highlights the chosen tool, resets the other tool's icon and configures the current
         * board. For PENCIL, the selected pencil icon for the current color is shown and tool,
         * color and stroke width are pushed. For ERASE, the selected icon for the erase type is
         * shown and ERASER or RECT_ERASER is set. Any other type only records mCurrOperType.
         */
        private void setBottomFocusBtn(EmDCType emDCType) {
            mCurrOperType = emDCType;
            if (emDCType == EmDCType.PENCIL) {
                for (PencilColorResAttr pca : mPencilColorResAttrs)
                    if (pca.pencilColor == mCurrPencilColor) {
                        mIvDCPencil.setImageResource(pca.pencilBtnResSelect);
                        break;
                    }
                if (mCurrEraseType == EmDCEraseType.REGION_ERASE)
                    mIvDCErase.setImageResource(R.drawable.skywalker_dc_regin_erase_normal_4_function);
                else if (mCurrEraseType == EmDCEraseType.RECT_ERASE)
                    mIvDCErase.setImageResource(R.drawable.skywalker_dc_rect_erase_normal_4_function);

                // Color and width are pushed each time the pencil is focused, so a size or color
                // change from the popup reaches the board through this call.
                mDCSurfaceManager.setCurrBoardTool(IPaintBoard.Config.Tool.PENCIL);
                mDCSurfaceManager.setCurrBoardPaintColor(mCurrPencilColor);
                mDCSurfaceManager.setCurrBoardPaintStrokeWidth(mCurrPencilSize);
                return;
            }
            if (emDCType == EmDCType.ERASE) {
                if (mCurrEraseType == EmDCEraseType.REGION_ERASE)
                    mIvDCErase.setImageResource(R.drawable.skywalker_dc_regin_erase_select_4_function);
                else if (mCurrEraseType == EmDCEraseType.RECT_ERASE)
                    mIvDCErase.setImageResource(R.drawable.skywalker_dc_rect_erase_select_4_function);

                for (PencilColorResAttr pca : mPencilColorResAttrs)
                    if (pca.pencilColor == mCurrPencilColor) {
                        mIvDCPencil.setImageResource(pca.pencilBtnResNormal);
                        break;
                    }

                if (mCurrEraseType == EmDCEraseType.REGION_ERASE) {
                    mDCSurfaceManager.setCurrBoardTool(IPaintBoard.Config.Tool.ERASER);
                } else if (mCurrEraseType == EmDCEraseType.RECT_ERASE) {
                    mDCSurfaceManager.setCurrBoardTool(IPaintBoard.Config.Tool.RECT_ERASER);
                }
                return;
            }
        }

        /**
         * Defaults initParam to true, which resets tool state to the defaults whenever the tools
         * become visible.
         */
        private void setBottomFunctionVisible(boolean visible) {
            setBottomFunctionVisible(visible, true);
        }

        /**
         * Visible with no current board: tools are shown but disabled with the disabled icons, and
         * allowOwnOperUI is false. Visible with a board: tools are enabled and configured. Hidden:
         * the open popup is dismissed unless it is the more menu, which stays open, and both
         * groups are hidden.
         */
        private void setBottomFunctionVisible(boolean visible, boolean initParam) {
            if (visible) {
                if (mDCSurfaceManager.noCurrPaintBoard()) {
                    allowOwnOperUI = false;
                    mIvDCInsertPic.setEnabled(false);
                    mIvDCPencil.setEnabled(false);
                    mIvDCPencil.setImageResource(R.drawable.skywalker_dc_pcl_disable);
                    mIvDCErase.setEnabled(false);
                    mIvDCErase.setImageResource(R.drawable.skywalker_dc_regin_erase_disable);
                    mIvDCUndo.setEnabled(false);
                } else {
                    allowOwnOperUI = true;
                    initBottomFunctionBtns(initParam);
                }
                mLlDCBottomCter.setVisibility(View.VISIBLE);
                mLlDCBottomR.setVisibility(View.VISIBLE);
            } else {
                allowOwnOperUI = false;
                if (mCurrFunctionPop != null && !(functionPopIsDCType(mCurrFunctionPop, EmDCType.MENU_MORE)))
                    dismissPopupWindow(mCurrFunctionPop);
                mLlDCBottomCter.setVisibility(View.GONE);
                mLlDCBottomR.setVisibility(View.GONE);
            }
        }

        /**
         * Enables the tools and configures the current board; it does nothing without a current
         * board. initParam true resets size, color and erase type to the first values and focuses
         * the pencil, while false focuses mCurrOperType again with the stored settings. Undo is
         * enabled only if the board reports more than zero revocable operations.
         */
        private void initBottomFunctionBtns(boolean initParam) {
            if (mDCSurfaceManager.noCurrPaintBoard())
                return;
            mIvDCInsertPic.setEnabled(true);
            mIvDCPencil.setEnabled(true);
            mIvDCErase.setEnabled(true);
            mDCSurfaceManager.setCurrBoardEraserSize(BOARD_ERASE_SIZE);

            if (initParam) {
                mCurrPencilSize = PencilSizeResAttr.PENCIL_SIZE_ARR[0];
                mCurrPencilColor = PencilColorResAttr.PENCIL_COLOR_ARR[0];
                mCurrEraseType = EmDCEraseType.REGION_ERASE;
                setBottomFocusBtn(EmDCType.PENCIL);
            } else
                setBottomFocusBtn(mCurrOperType);

            mIvDCUndo.setEnabled(mDCSurfaceManager.getCurrBoardWcRevocableOpsCount() > 0);
        }

        public void operPrimitiveOperInfo(Object primitiveInfo, boolean refreshWB) {}

        /**
         * Shows a tip for the result of an operator change. ADD shows the green success tip,
         * ADD_REJECT the refused tip, and DEL the removed tip. ADD_FAIL picks the full text for
         * errCode -5, failed_3 for -12, and the general failure text otherwise. Any state then
         * updates the UI, with tool access gained only on ADD.
         */
        public void refreshUIWithOwnOperation(DCSurfaceManager.EmOperState emOperState, int errCode) {
            if (emOperState == null)
                return;
            if (emOperState == DCSurfaceManager.EmOperState.ADD) {
                Drawable hookDrawable = mAHTVDCTip.getResources().getDrawable(R.drawable.skywalker_hook_green_deep);
                hookDrawable.setBounds(0, 0, hookDrawable.getIntrinsicWidth(), hookDrawable.getIntrinsicHeight());
                mAHTVDCTip.setCompoundDrawables(hookDrawable, null, null, null);

                mAHTVDCTip.setText(R.string.skywalker_dc_oper_apply_success);
                mAHTVDCTip.setVisibilityWithAnim(View.VISIBLE);
            } else if (emOperState == DCSurfaceManager.EmOperState.ADD_REJECT) {
                Drawable warnRedDrawable = mAHTVDCTip.getResources().getDrawable(R.drawable.skywalker_warn_red);
                warnRedDrawable.setBounds(0, 0, warnRedDrawable.getIntrinsicWidth(), warnRedDrawable.getIntrinsicHeight());
                mAHTVDCTip.setCompoundDrawables(warnRedDrawable, null, null, null);

                mAHTVDCTip.setText(R.string.skywalker_dc_oper_apply_mananger_refused);
                mAHTVDCTip.setVisibilityWithAnim(View.VISIBLE);
            } else if (emOperState == DCSurfaceManager.EmOperState.ADD_FAIL) {
                Drawable warnRedDrawable = mAHTVDCTip.getResources().getDrawable(R.drawable.skywalker_warn_red);
                warnRedDrawable.setBounds(0, 0, warnRedDrawable.getIntrinsicWidth(), warnRedDrawable.getIntrinsicHeight());
                mAHTVDCTip.setCompoundDrawables(warnRedDrawable, null, null, null);

                if (errCode == -5)
                    mAHTVDCTip.setText(R.string.skywalker_dc_oper_apply_full);
                else if (errCode == -12) {
                    mAHTVDCTip.setText(R.string.skywalker_dc_oper_apply_failed_3);
                }else
                    mAHTVDCTip.setText(R.string.skywalker_dc_oper_apply_failed);
                mAHTVDCTip.setVisibilityWithAnim(View.VISIBLE);
            } else if (emOperState == DCSurfaceManager.EmOperState.DEL) {
                Drawable warnRedDrawable = mAHTVDCTip.getResources().getDrawable(R.drawable.skywalker_warn_red);
                warnRedDrawable.setBounds(0, 0, warnRedDrawable.getIntrinsicWidth(), warnRedDrawable.getIntrinsicHeight());
                mAHTVDCTip.setCompoundDrawables(warnRedDrawable, null, null, null);

                mAHTVDCTip.setText(R.string.skywalker_dc_oper_apply_del);
                mAHTVDCTip.setVisibilityWithAnim(View.VISIBLE);
            }
            refreshUIWithOwnOperation(emOperState == DCSurfaceManager.EmOperState.ADD);
        }

        /**
         * Ends the pending application and stops the indicator. If the more menu is open, its
         * apply icon is hidden after a gain, or shown and enabled again after a loss. The tools
         * are then shown or hidden.
         */
        private void refreshUIWithOwnOperation(boolean gainUI) {
            mApplyOpering = false;
            setATVOperApplying(false);
            if (mCurrFunctionPop != null) {
                View contentView = mCurrFunctionPop.getContentView();
                // Compares the tag by identity to tell the more menu apart from the other popups.
                if (contentView != null && (contentView.getTag() == EmDCType.MENU_MORE)) {
                    View ivApplyOper = contentView.findViewById(R.id.iv_dc_apply_oper);
                    if (gainUI) {
                        ivApplyOper.setVisibility(View.GONE);
                    } else {
                        ivApplyOper.setVisibility(View.VISIBLE);
                        ivApplyOper.setEnabled(true);
                    }
                }
            }
            setBottomFunctionVisible(gainUI);
        }

        /**
         * Inflates the layout for the given type, lets the matching init method wire it, and tags
         * the content view with the type. The popup wraps its content, is focusable and closes on
         * outside touches, and gets a background per type; the thumbnail list takes the full
         * height. A null type yields null.
         */
        private PopupWindow createFunctionPopupWindow(EmDCType emDCType) {
            if (emDCType == null)
                return null;
            View view = null;
            switch (emDCType) {
                case MENU_MORE:
                    view = LayoutInflater.from(mDCUIRoot.getContext()).inflate(R.layout.skywalker_dc_menu_more_pop, null);
                    initMenuMorePop(view);
                    break;
                case PENCIL:
                    view = LayoutInflater.from(mDCUIRoot.getContext()).inflate(R.layout.skywalker_dc_pencil_pop, null);
                    initPencilPop(view);
                    break;
                case ERASE:
                    view = LayoutInflater.from(mDCUIRoot.getContext()).inflate(R.layout.skywalker_dc_erase_pop, null);
                    initErase(view);
                    break;
                case WB_SCAN_LIST:
                    view = LayoutInflater.from(mDCUIRoot.getContext()).inflate(R.layout.skywalker_dc_wb_scan_list_pop, null);
                    initWBScanList(view);
                    break;
            }
            if (view == null)
                return null;
            // currFunctionPop and functionPopIsDCType read this tag with ==, which works because
            // enum constants are single instances.
            view.setTag(emDCType);
            PopupWindow pw = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            pw.setAnimationStyle(R.style.PopupWindow);
            pw.setOutsideTouchable(true);
            pw.setFocusable(true);
            switch (emDCType) {
                case MENU_MORE:
                    pw.setBackgroundDrawable(view.getResources().getDrawable(R.drawable.skywalker_dc_bottom_pop_bg1));
                    break;
                case PENCIL:
                case ERASE:
                    pw.setBackgroundDrawable(view.getResources().getDrawable(R.drawable.skywalker_dc_bottom_pop_bg2));
                    break;
                case WB_SCAN_LIST:
                    pw.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    pw.setBackgroundDrawable(new ColorDrawable(view.getResources().getColor(R.color.skywalker_black_1F)));
                    break;
            }

            // Every dismissal clears the current-popup field, so currFunctionPop becomes false as
            // soon as a popup closes.
            pw.setOnDismissListener(()->mCurrFunctionPop = null);

            return pw;
        }

        /**
         * Refreshes the popup content and then shows it. The more menu shows the apply icon only
         * when this client does not operate, and the save icon only when a board exists. The
         * pencil popup highlights the current size and color. The thumbnail list refreshes the
         * current board's thumbnail, scrolls to the selection and updates the clear switch. A null
         * argument does nothing.
         */
        private void showFunctionPopupWindow(View anchorView, EmDCType emDCType, PopupWindow popupWindow) {
            if (anchorView == null || emDCType == null || popupWindow == null)
                return;

            View contentView = popupWindow.getContentView();
            switch (emDCType) {
                case MENU_MORE:
                    View ivApplyOper = contentView.findViewById(R.id.iv_dc_apply_oper);
                    if (mDCSurfaceManager.isOwnOperation())
                        ivApplyOper.setVisibility(View.GONE);
                    else {
                        ivApplyOper.setVisibility(View.VISIBLE);
                        ivApplyOper.setEnabled(!mApplyOpering);
                    }
                    contentView.findViewById(R.id.iv_dc_save_wb).setVisibility(!mDCSurfaceManager.noCurrPaintBoard() ? View.VISIBLE : View.GONE);
                    break;
                case PENCIL:
                    // Runs over mPencilSizeResAttrs, which initPencilPop filled when this popup
                    // was created.
                    for (PencilSizeResAttr pp : mPencilSizeResAttrs)
                        ((ImageView) contentView.findViewById(pp.pencilPopSizeId)).setImageResource(pp.pencilSize == mCurrPencilSize ? pp.pencilPopSizeResSelect : pp.pencilPopSizeResNormal);
                    for (PencilColorResAttr cp : mPencilColorResAttrs)
                        ((ImageView) contentView.findViewById(cp.pencilPopColorIconId)).setImageResource(cp.pencilColor == mCurrPencilColor ? cp.pencilPopColorIconResSelect : cp.pencilPopColorIconResNormal);
                    break;
                case WB_SCAN_LIST:
                    IPaintBoard currPaintBoard = mDCSurfaceManager.getCurrPaintBoard();
                    if (currPaintBoard != null) {
                        // Starts an asynchronous thumbnail update for the current board; the
                        // callback redraws only if this popup is current by then.
                        refreshDCWBScan(EmDCWBScanCUD.UPDATE_WB_SCAN, currPaintBoard.getBoardId());
                        mLvWBScanList.smoothScrollToPosition(mScanAdapter.getSelectedWBScanPosition());
                    }
                    mScanAdapter.notifyDataSetChanged();
                    mLvWBScanList.requestLayout();

                    // Passes false to skip the current-popup check, since this popup is only now
                    // being shown.
                    refreshDCSlideSwitchBtn(false);
                    break;
            }
            // Measures with unspecified size so the popup's width and height are known before it
            // is placed.
            contentView.measure(0, 0);
            switch (emDCType) {
                case MENU_MORE:
                    // Places the menu above the anchor, its right edge beyond the anchor's right
                    // edge by the xoff dimension. For a 300 px menu, 60 px anchor and 10 px xoff,
                    // x = -(240 - 10) = -230. For a 60 px tall anchor, an 8 px gap and a 200 px
                    // menu, y = -268.
                    popupWindow.showAsDropDown(anchorView, -((contentView.getMeasuredWidth() - anchorView.getWidth()) - anchorView.getResources().getDimensionPixelSize(R.dimen.skywalker_dc_popup_menu_more_xoff)), -(anchorView.getHeight() + anchorView.getResources().getDimensionPixelSize(R.dimen.skywalker_dc_popup_between_y) + contentView.getMeasuredHeight()));
                    break;
                case PENCIL:
                case ERASE:
                    // Centers the popup over the anchor: with a 200 px popup and a 60 px anchor,
                    // (140 / 2) is 70, 70 + 0.5 truncates to 70, so x is -70; the y offset puts it
                    // above the anchor by the gap dimension.
                    popupWindow.showAsDropDown(anchorView, -(int)((contentView.getMeasuredWidth() - anchorView.getWidth()) / 2 + 0.5f), -(anchorView.getHeight() + anchorView.getResources().getDimensionPixelSize(R.dimen.skywalker_dc_popup_between_y) + contentView.getMeasuredHeight()));
                    break;
                case WB_SCAN_LIST:
                    // The thumbnail list is pinned to the right side of the overlay root, not to
                    // the button.
                    popupWindow.showAtLocation(mDCUIRoot, Gravity.RIGHT, 0, 0);
                    break;
            }

            // Recorded after showing, so the dismiss listener's reset can only clear a popup that
            // has already been shown.
            mCurrFunctionPop = popupWindow;
        }

        /**
         * Each menu action closes the menu after it runs.
         */
        private void initMenuMorePop(View v) {
            v.findViewById(R.id.iv_dc_quit_or_release).setOnClickListener(v1 -> {
                if (mOnDCUIListener != null)
                    mOnDCUIListener.clickQuitOrReleaseDCView();
                dismissPopupWindow(mMenuMorePop);
            });
            v.findViewById(R.id.iv_dc_save_wb).setOnClickListener(v1 -> {
                if (mOnDCUIListener != null)
                    mOnDCUIListener.clickSaveWB();
                dismissPopupWindow(mMenuMorePop);
            });
            v.findViewById(R.id.iv_dc_oper).setOnClickListener(v1 -> {
                Context cxt = v1.getContext();
                // Opens the conferee list screen from the menu icon's own context.
                cxt.startActivity(new Intent(cxt, ConfereeListUI.class));
                dismissPopupWindow(mMenuMorePop);
            });
            // Marks the application pending, asks the manager for operator rights and starts the
            // indicator; the icon stays disabled until refreshUIWithOwnOperation enables it again.
            v.findViewById(R.id.iv_dc_apply_oper).setOnClickListener(v1 -> {
                mApplyOpering = true;
                mDCSurfaceManager.applyForOperator();
                setATVOperApplying(true);
                v1.setEnabled(false);
                dismissPopupWindow(mMenuMorePop);
            });
        }

        /**
         * Builds the size table and then completes each color entry with its popup icon ID and
         * drawables, matched by color value. Size and color taps select the tapped icon, reset the
         * others, and focus the pencil again so the new width or color reaches the board. This
         * runs when the pencil popup is created, so the size table is empty before that.
         */
        private void initPencilPop(View pop) {
            mPencilSizeResAttrs.clear();
            mPencilSizeResAttrs.add(new PencilSizeResAttr(PencilSizeResAttr.PENCIL_SIZE_ARR[0], R.id.iv_dc_pencil_size_2px, R.drawable.skywalker_dc_pencil_2px_normal, R.drawable.skywalker_dc_pencil_2px_select));
            mPencilSizeResAttrs.add(new PencilSizeResAttr(PencilSizeResAttr.PENCIL_SIZE_ARR[1], R.id.iv_dc_pencil_size_6px, R.drawable.skywalker_dc_pencil_6px_normal, R.drawable.skywalker_dc_pencil_6px_select));
            mPencilSizeResAttrs.add(new PencilSizeResAttr(PencilSizeResAttr.PENCIL_SIZE_ARR[2], R.id.iv_dc_pencil_size_9px, R.drawable.skywalker_dc_pencil_9px_normal, R.drawable.skywalker_dc_pencil_9px_select));

            for (PencilSizeResAttr pp : mPencilSizeResAttrs)
                pop.findViewById(pp.pencilPopSizeId).setOnClickListener(v -> {
                    // Walks the whole table, marking the tapped icon as selected and every other
                    // one as normal, so exactly one size shows as selected.
                    for (PencilSizeResAttr pp1 : mPencilSizeResAttrs) {
                        if (pp1.pencilPopSizeId == v.getId()) {
                            mCurrPencilSize = pp1.pencilSize;
                            ((ImageView) v).setImageResource(pp1.pencilPopSizeResSelect);
                            setBottomFocusBtn(EmDCType.PENCIL);
                        } else
                            ((ImageView) pop.findViewById(pp1.pencilPopSizeId)).setImageResource(pp1.pencilPopSizeResNormal);
                    }
                    hideAllBtnsDelay();
                });

            for (PencilColorResAttr pc : mPencilColorResAttrs) {
                if (pc.pencilColor == PencilColorResAttr.PENCIL_COLOR_ARR[0])
                    pc.setPencilPopColorResAttr(R.id.iv_dc_color_icon_ffffffff, R.drawable.skywalker_dc_color_icon_ffffffff_normal, R.drawable.skywalker_dc_color_icon_ffffffff_select);
                else if (pc.pencilColor == PencilColorResAttr.PENCIL_COLOR_ARR[1])
                    pc.setPencilPopColorResAttr(R.id.iv_dc_color_icon_ff000000, R.drawable.skywalker_dc_color_icon_ff000000_normal, R.drawable.skywalker_dc_color_icon_ff000000_select);
                else if (pc.pencilColor == PencilColorResAttr.PENCIL_COLOR_ARR[2])
                    pc.setPencilPopColorResAttr(R.id.iv_dc_color_icon_ffff0000, R.drawable.skywalker_dc_color_icon_ffff0000_normal, R.drawable.skywalker_dc_color_icon_ffff0000_select);
                else if (pc.pencilColor == PencilColorResAttr.PENCIL_COLOR_ARR[3])
                    pc.setPencilPopColorResAttr(R.id.iv_dc_color_icon_fffff000, R.drawable.skywalker_dc_color_icon_fffff000_normal, R.drawable.skywalker_dc_color_icon_fffff000_select);
                else if (pc.pencilColor == PencilColorResAttr.PENCIL_COLOR_ARR[4])
                    pc.setPencilPopColorResAttr(R.id.iv_dc_color_icon_ff00a604, R.drawable.skywalker_dc_color_icon_ff00a604_normal, R.drawable.skywalker_dc_color_icon_ff00a604_select);
                else if (pc.pencilColor == PencilColorResAttr.PENCIL_COLOR_ARR[5])
                    pc.setPencilPopColorResAttr(R.id.iv_dc_color_icon_ff00aeff, R.drawable.skywalker_dc_color_icon_ff00aeff_normal, R.drawable.skywalker_dc_color_icon_ff00aeff_select);
            }
            // The color handlers are wired only after every entry has an icon ID; an entry still
            // at 0 would make the lookup return no view.
            for (PencilColorResAttr pc : mPencilColorResAttrs)
                pop.findViewById(pc.pencilPopColorIconId).setOnClickListener(v -> {
                    for (PencilColorResAttr pc1 : mPencilColorResAttrs) {
                        if (pc1.pencilPopColorIconId == v.getId()) {
                            mCurrPencilColor = pc1.pencilColor;
                            ((ImageView) v).setImageResource(pc1.pencilPopColorIconResSelect);
                            setBottomFocusBtn(EmDCType.PENCIL);
                        } else
                            ((ImageView) pop.findViewById(pc1.pencilPopColorIconId)).setImageResource(pc1.pencilPopColorIconResNormal);
                    }
                    hideAllBtnsDelay();
                });
        }

        /**
         * Choosing region or rectangle erase closes the popup and focuses the eraser with that
         * type. Clear screen wipes the current board and returns to the pencil.
         */
        private void initErase(View v) {
            v.findViewById(R.id.iv_dc_regin_erase).setOnClickListener(v1 -> {
                mCurrEraseType = EmDCEraseType.REGION_ERASE;
                dismissPopupWindow(mErasePop);
                setBottomFocusBtn(EmDCType.ERASE);
            });
            v.findViewById(R.id.iv_dc_rect_erase).setOnClickListener(v1 -> {
                mCurrEraseType = EmDCEraseType.RECT_ERASE;
                dismissPopupWindow(mErasePop);
                setBottomFocusBtn(EmDCType.ERASE);
            });
            v.findViewById(R.id.iv_dc_clear_screen).setOnClickListener(v1 -> {
                mDCSurfaceManager.currBoardClearScreen();
                dismissPopupWindow(mErasePop);
                setBottomFocusBtn(EmDCType.PENCIL);
            });
        }

        /**
         * Tapping a thumbnail switches to that board by the entry's wbId, and a null item is
         * ignored. Turning the slide switch on deletes every board and switches to a new empty
         * one, while turning it off does nothing.
         */
        private void initWBScanList(View v) {
            mLvWBScanList = v.findViewById(R.id.lv_wb_scan_list);
            mLvWBScanList.setAdapter(mScanAdapter);
            mLvWBScanList.setOnItemClickListener((parent, view, position, id) -> {
                Object item = parent.getItemAtPosition(position);
                if (item == null)
                    return;

                mDCSurfaceManager.switchBoard(((DCWBScanListAdapter.WBScanBean)item).wbId);
            });
            mDCSlideSwitchBtn = (DCSlideSwitchButton) v.findViewById(R.id.dc_slide_switch_btn);
            mDCSlideSwitchBtn.setOnStateChangedListener(open -> {
                if (open) {
                    mDCSurfaceManager.deleteAllWBsAndNewBoardAndSwitch();
                }
            });
        }

        /**
         * True only while a popup is showing and its tag is the given type.
         */
        private boolean currFunctionPop(EmDCType emDCType) {
            return mCurrFunctionPop != null && ( mCurrFunctionPop.getContentView().getTag() == emDCType );
        }

        /**
         * Same tag test for a given popup; the popup must not be null.
         */
        private boolean functionPopIsDCType(PopupWindow functionPop, EmDCType emDCType) {
            return (functionPop.getContentView().getTag() == emDCType);
        }

        /**
         * Null-safe dismiss; the popup's dismiss listener then clears mCurrFunctionPop.
         */
        private void dismissPopupWindow(PopupWindow popupWindow) {
            if (popupWindow == null)
                return;
            popupWindow.dismiss();
        }

        /**
         * Dismisses and drops all four cached popups, so the next use inflates fresh ones, and
         * clears the current-popup field last in case a popup is still recorded there.
         */
        public void destroyFunctionPopupWindow() {
            if (mMenuMorePop != null) {
                mMenuMorePop.dismiss();
                mMenuMorePop = null;
            }
            if (mPencilPop != null) {
                mPencilPop.dismiss();
                mPencilPop = null;
            }
            if (mErasePop != null) {
                mErasePop.dismiss();
                mErasePop = null;
            }
            if (mWBScanListPop != null) {
                mWBScanListPop.dismiss();
                mWBScanListPop = null;
            }
            if (mCurrFunctionPop != null) {
                mCurrFunctionPop.dismiss();
                mCurrFunctionPop = null;
            }
        }

        public boolean getDCUIVisible() {
            return mDCUIRoot.getVisibility() == View.VISIBLE;
        }

        /**
         * Sets the window to fullscreen before showing the overlay.
         */
        public void setDCUIVisible(Window window) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setDCUIVisible(true);
        }

        /**
         * Showing for the first time with the guide flag set reveals the guide and returns without
         * showing the toolbar; the guide's final tap shows it instead. Every other show brings the
         * toolbar back and starts the hide countdown. Hiding only sets GONE.
         */
        private void setDCUIVisible(boolean visible) {
            if (visible) {
                mDCUIRoot.setVisibility(View.VISIBLE);

                if (!mCheckedFirst2DC) {
                    mCheckedFirst2DC = true;
                    // A missing key counts as true, so a fresh install sees the guide.
                    if (PreferenceManager.getDefaultSharedPreferences(mDCUIRoot.getContext()).getBoolean(DC_FIRST_KEY, true)) {
                        final RelativeLayout rlDCGuide = mDCUIRoot.findViewById(R.id.rl_dc_guide);
                        rlDCGuide.setVisibility(View.VISIBLE);
                        // 确保获取到正确的控件位置坐标
                        mDCUIRoot.postDelayed(new Runnable () {
                            @Override
                            public void run() {
                                initGuideView(rlDCGuide);
                            }
                        }, 100);
                        return;
                    }
                }
                showAllBtns();
                hideAllBtnsDelay();
            } else
                mDCUIRoot.setVisibility(View.GONE);
        }

        /**
         * Runs the three-step guide over mock buttons. Each tip is measured and placed relative to
         * the guide layout's screen position. The first tip is centered above the pencil: with the
         * guide at x 0, the pencil at x 500 and 60 px wide, and a 200 px tip, leftMargin = 500 +
         * 30 - 100 = 430. Because h / 2 is integer division before 0.5 is added, the cast gives h
         * / 2.
         */
        private void initGuideView(RelativeLayout rlDCGuide) {
            final int[] rlDCGuidePos = new int[2];
            rlDCGuide.getLocationOnScreen(rlDCGuidePos);

            final ImageView ivDCGuidePencil = mDCUIRoot.findViewById(R.id.iv_dc_guide_pencil);
            final ImageView ivDCGuideErase = mDCUIRoot.findViewById(R.id.iv_dc_guide_erase);
            final ImageView ivDCGuideAdd= mDCUIRoot.findViewById(R.id.iv_dc_guide_add);
            final TextView tvDCGuideTip = (TextView) LayoutInflater.from(rlDCGuide.getContext()).inflate(R.layout.skywalker_dc_tv_guide_tip, null);
            final int paddingLR = tvDCGuideTip.getResources().getDimensionPixelSize(R.dimen.dc_guide_textview_padding_lr);
            final int paddingT = tvDCGuideTip.getResources().getDimensionPixelSize(R.dimen.dc_guide_textview_padding_t);
            final int paddingB = tvDCGuideTip.getResources().getDimensionPixelSize(R.dimen.dc_guide_textview_padding_b);
            RelativeLayout.LayoutParams lpDCGuideTip0 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            tvDCGuideTip.setLayoutParams(lpDCGuideTip0);
            tvDCGuideTip.setText(R.string.dcs_guide_pencil);
            tvDCGuideTip.setBackgroundResource(R.drawable.dc_guide_bg1);
            tvDCGuideTip.setPadding(paddingLR, paddingT, paddingLR, paddingB);
            tvDCGuideTip.measure(0, 0);
            final int dcGuideTip1Width = tvDCGuideTip.getMeasuredWidth();
            final int dcGuideTip1Height = tvDCGuideTip.getMeasuredHeight();
            int[] dcGuidePencilPos = new int[2];
            ivDCGuidePencil.getLocationOnScreen(dcGuidePencilPos);
            RelativeLayout.LayoutParams lpDCGuideTip = (RelativeLayout.LayoutParams) tvDCGuideTip.getLayoutParams();
            lpDCGuideTip.leftMargin = dcGuidePencilPos[0] - rlDCGuidePos[0] + (int) (ivDCGuidePencil.getWidth()/ 2 + 0.5f)  - (int) (dcGuideTip1Width/2 + 0.5f);
            lpDCGuideTip.topMargin = dcGuidePencilPos[1] - rlDCGuidePos[1] - ivDCGuidePencil.getResources().getDimensionPixelSize(R.dimen.dc_guide_textview_between_y) - (int) (dcGuideTip1Height/2 + 0.5f);
            rlDCGuide.addView(tvDCGuideTip, lpDCGuideTip);

            // Counts taps on the guide: the first moves the tip to the eraser, the second moves it
            // to the add button with the second background, and any later tap saves the flag,
            // hides the guide and shows the toolbar.
            rlDCGuide.setOnClickListener(new View.OnClickListener() {
                private int clickCount;
                @Override
                public void onClick(View v) {
                    if (clickCount == 0) {
                        tvDCGuideTip.setText(R.string.dcs_guide_erase);
                        tvDCGuideTip.measure(0, 0);
                        final int dcGuideTipEraseWidth = tvDCGuideTip.getMeasuredWidth();
                        final int dcGuideTipEraseHeight = tvDCGuideTip.getMeasuredHeight();
                        int[] dcGuideEraseBtnPos = new int[2];
                        ivDCGuideErase.getLocationOnScreen(dcGuideEraseBtnPos);
                        RelativeLayout.LayoutParams lpDCGuideTipErase = (RelativeLayout.LayoutParams) tvDCGuideTip.getLayoutParams();
                        lpDCGuideTipErase.leftMargin = dcGuideEraseBtnPos[0] - rlDCGuidePos[0] + (int) (ivDCGuideErase.getWidth()/ 2 + 0.5f)  - (int) (dcGuideTipEraseWidth/2 + 0.5f);
                        lpDCGuideTipErase.topMargin = dcGuideEraseBtnPos[1] - rlDCGuidePos[1] - ivDCGuideErase.getResources().getDimensionPixelSize(R.dimen.dc_guide_textview_between_y) - (int)(dcGuideTipEraseHeight/2 + 0.5f);
                        tvDCGuideTip.setLayoutParams(lpDCGuideTipErase);

                        ivDCGuidePencil.setImageResource(R.drawable.skywalker_dc_pcl_disable);
                        ivDCGuideErase.setImageResource(R.drawable.skywalker_dc_regin_erase_select_4_function);
                    } else if (clickCount == 1) {
                        tvDCGuideTip.setText(R.string.dcs_guide_add_wb);
                        tvDCGuideTip.setBackgroundResource(R.drawable.dc_guide_bg2);
                        tvDCGuideTip.setPadding(paddingLR, paddingT, paddingLR, paddingB);
                        tvDCGuideTip.measure(0, 0);
                        final int dcGuideTipAddWidth = tvDCGuideTip.getMeasuredWidth();
                        final int dcGuideTipAddHeight = tvDCGuideTip.getMeasuredHeight();
                        int[] dcGuideAddPos = new int[2];
                        ivDCGuideAdd.getLocationOnScreen(dcGuideAddPos);
                        RelativeLayout.LayoutParams lpDCGuideTipAdd = (RelativeLayout.LayoutParams) tvDCGuideTip.getLayoutParams();
                        // Right-aligns the tip near the add button: the tip's right edge lands at
                        // the button center plus the between_x2 dimension. With the add button at
                        // x 900 and 60 px wide, the guide at x 0, a 16 px offset and a 250 px tip,
                        // leftMargin = 900 + 30 + 16 - 250 = 696.
                        lpDCGuideTipAdd.leftMargin = dcGuideAddPos[0] - rlDCGuidePos[0] + (int) (ivDCGuideAdd.getWidth()/ 2 + 0.5f) + ivDCGuideAdd.getResources().getDimensionPixelSize(R.dimen.dc_guide_textview_between_x2) - dcGuideTipAddWidth;
                        lpDCGuideTipAdd.topMargin = dcGuideAddPos[1] - rlDCGuidePos[1] - ivDCGuideAdd.getResources().getDimensionPixelSize(R.dimen.dc_guide_textview_between_y2) - (int)(dcGuideTipAddHeight/2 + 0.5f);
                        tvDCGuideTip.setLayoutParams(lpDCGuideTipAdd);

                        ivDCGuideErase.setImageResource(R.drawable.skywalker_dc_regin_erase_disable);
                        ivDCGuideAdd.setImageResource(R.drawable.skywalker_dc_add_down);
                    } else {
                        // Stored with apply, so the flag is written asynchronously and the guide
                        // is not shown on later visits.
                        PreferenceManager.getDefaultSharedPreferences(v.getContext()).edit().putBoolean(DC_FIRST_KEY, false).apply();
                        v.setVisibility(View.GONE);
                        showAllBtns();
                        hideAllBtnsDelay();
                    }
                    clickCount++;
                }
            });
        }

        /**
         * Removes any pending message first, so only one countdown is active and it runs from the
         * latest call.
         */
        private void hideAllBtnsDelay() {
            mHideAllBtnsHandler.removeCallbacksAndMessages(null);
            mHideAllBtnsHandler.sendEmptyMessageDelayed(0, HIDE_ALL_BTNS_DELAY_TIME);
        }
        /**
         * Same reset as above, then hides the toolbar on the next pass of the looper.
         */
        private void hideAllBtnsNow() {
            mHideAllBtnsHandler.removeCallbacksAndMessages(null);
            mHideAllBtnsHandler.sendEmptyMessage(0);
        }
        /**
         * Holds the controller weakly, so a pending hide message does not keep it alive; if it has
         * been collected, the message is ignored.
         */
        private static class HideAllBtnsHandler extends Handler {
            private WeakReference<DCUIOper> wrf;

            private HideAllBtnsHandler(DCUIOper dcUIOper) {
                wrf = new WeakReference<>(dcUIOper);
            }

            @Override
            public void handleMessage(Message msg) {
                DCUIOper dCUIOper = wrf.get();
                if (dCUIOper == null)
                    return;
                if (dCUIOper.mCurrFunctionPop != null) {
                    if (!dCUIOper.functionPopIsDCType(dCUIOper.mCurrFunctionPop, EmDCType.WB_SCAN_LIST))
                        dCUIOper.dismissPopupWindow(dCUIOper.mCurrFunctionPop);
                }
                if (dCUIOper.mRlDCBottomFunction.getVisibility() == View.VISIBLE) {
                    RelativeLayout rlDCBottomFunction = dCUIOper.mRlDCBottomFunction;
                    new AnimationController().slideFadeOut(rlDCBottomFunction, dCUIOper.mAnimTime, 0, false, false,false, true, f->{}, new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (dCUIOper.mCurrFunctionPop != null)
                                if (!dCUIOper.functionPopIsDCType(dCUIOper.mCurrFunctionPop, EmDCType.WB_SCAN_LIST))
                                    dCUIOper.dismissPopupWindow(dCUIOper.mCurrFunctionPop);
                            rlDCBottomFunction.setVisibility(View.GONE);
                            dCUIOper.mIvShowAllBtns.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                }
            }
        }

        /**
         * Does nothing if the bar is already visible. The bar is set VISIBLE only when the fade-in
         * ends, and the show-all button is hidden at the same moment.
         */
        private void showAllBtns() {
            if (mRlDCBottomFunction.getVisibility() != View.VISIBLE) {
                RelativeLayout rlDCBottomFunction = mRlDCBottomFunction;
                new AnimationController().slideFadeIn(rlDCBottomFunction, mAnimTime, 0, false, false,false, true, f->{}, new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mIvShowAllBtns.setVisibility(View.GONE);
                        rlDCBottomFunction.setVisibility(View.VISIBLE);
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        }
        /**
         * Snapshot of tool state and thumbnails made by getDCUICacheData; its fields are private
         * to this class apart from the visibility accessor.
         */
        public class DCUICacheData {
            private boolean dCUIVisible;
            private EmDCType currOperType;
            private int currPencilSize;
            private long currPencilColor;
            private EmDCEraseType currEraseType;
            private List<DCWBScanListAdapter.WBScanBmp> wbScanBmps;

            private DCUICacheData(boolean dCUIVisible, EmDCType currOperType, int currPencilSize, long currPencilColor, EmDCEraseType currEraseType, List<DCWBScanListAdapter.WBScanBmp> wbScanBmps) {
                this.dCUIVisible = dCUIVisible;
                this.currOperType = currOperType;
                this.currPencilSize = currPencilSize;
                this.currPencilColor = currPencilColor;
                this.currEraseType = currEraseType;
                this.wbScanBmps = wbScanBmps;
            }
            public boolean dCUIVisible() {return dCUIVisible;}
        }

        /**
         * Set once in the constructor; every board action goes through this singleton.
         */
        private DCSurfaceManager mDCSurfaceManager;
        private TextView mTvImgPrimLoading;

        /**
         * Attaches a board to the overlay; a null board does nothing. The container is cleared,
         * the board view is added at full size, and then a hidden, centered loading text is added
         * after it so that it draws above the board. Tools are enabled with the stored state,
         * allowOwnOperUI follows the operator state, and the board listener is registered.
         */
        public void createWBoard2DCUI(IPaintBoard paintBoard) {
            if (paintBoard == null)
                return;

            removeWB();

            final FrameLayout flDataConf = mDCUIRoot.findViewById(R.id.fl_dataconf);

            flDataConf.addView(paintBoard.getBoardView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            mTvImgPrimLoading = new TextView(mDCUIRoot.getContext());
                    mTvImgPrimLoading.setText(R.string.dcs_image_downloading);
                    mTvImgPrimLoading.setTextColor(mTvImgPrimLoading.getResources().getColor(R.color.black_393C41));
                    mTvImgPrimLoading.setTextSize(13.3f);
            mTvImgPrimLoading.setVisibility(View.GONE);
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            flp.gravity = Gravity.CENTER;
            flDataConf.addView(mTvImgPrimLoading, flp);

            initBottomFunctionBtns(false);

            // Overrides the value set by initBottomFunctionBtns, so zoom tips and undo updates
            // follow the operator state.
            allowOwnOperUI = mDCSurfaceManager.isOwnOperation();

            setOnBoardListeners();

            KLog.tp("DataCollaborationTest", 4, "已初始化白板");
        }

        /**
         * Removes the board view and the loading text together, since both live in fl_dataconf.
         */
        public void removeWB() {
            ((FrameLayout) mDCUIRoot.findViewById(R.id.fl_dataconf)).removeAllViews();
        }

        /**
         * Full teardown: unregistering the board listener first stops callbacks during the rest of
         * the teardown. The views are then removed, the popups dropped and the overlay hidden.
         */
        public void willNull() {
            destroyOnBoardListeners();
            removeWB();
            destroyFunctionPopupWindow();
            setDCUIVisible(false);
        }

        private DCSurfaceManager.OnBoardStateChangedListener mOnBoardStateChangedListener;

        /**
         * Registers the shared listener only when a current board exists; the listener object is
         * created once and reused on later attaches.
         */
        private void setOnBoardListeners() {
            if (mDCSurfaceManager.getCurrPaintBoard() == null)
                return;
            KLog.tp("DataCollaborationTest", 4, "DCUIOper.OnBoardStateChangedListener");
            if (mOnBoardStateChangedListener == null)
                mOnBoardStateChangedListener = new DCSurfaceManager.OnBoardStateChangedListener() {
                    @Override
                    public void onZoomRateChanged(int zoomRate) {
                        KLog.tp("DataCollaborationTest", 4, "DCUIOper.OnBoardStateChangedListener:onZoomRateChanged==" + zoomRate);
                        // Zoom tips appear only while allowOwnOperUI is true, so a client without
                        // tool access sees none.
                        if (allowOwnOperUI) {
                            mAHTVDCWBZoomTip.setText(mAHTVDCWBZoomTip.getResources().getString(R.string.dcs_wb_zoom_tip, zoomRate));
                            mAHTVDCWBZoomTip.setVisibilityWithAnim(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onWcRevocableStateChanged(int revocableWCOperationCount, int restorableWCOperationCount) {
                        KLog.tp("DataCollaborationTest", 4, "DCUIOper.OnBoardStateChangedListener:onWcRevocableStateChanged==" + revocableWCOperationCount + "==" + restorableWCOperationCount);
                        // Undo is enabled when at least one revocable operation exists, but only
                        // while allowOwnOperUI is true.
                        if (allowOwnOperUI)
                            mIvDCUndo.setEnabled(revocableWCOperationCount > 0);
                    }

                    @Override
                    public void onEmptyStateChanged(boolean empty) {
                        KLog.tp("DataCollaborationTest", 4, "DCUIOper.OnBoardStateChangedListener:onEmptyStateChanged==" + empty);
                        // Passes true so that the switch is refreshed only while the thumbnail
                        // popup is current.
                        refreshDCSlideSwitchBtn(true);
                    }
                };
            mDCSurfaceManager.setOnBoardStateChangedListener(mOnBoardStateChangedListener);
        }

        private void destroyOnBoardListeners() {
            mDCSurfaceManager.setOnBoardStateChangedListener(null);
        }

        /**
         * Sets whether the delete-all switch can be used. It is disabled with no boards, enabled
         * with two or more, and with exactly one board enabled only when that board is not empty;
         * for example, a single blank board disables it. With judgeCurrPopup true it does nothing
         * unless the thumbnail popup is current.
         */
        public void refreshDCSlideSwitchBtn(boolean judgeCurrPopup) {
            if (judgeCurrPopup && !currFunctionPop(EmDCType.WB_SCAN_LIST))
                return;
            if (mDCSlideSwitchBtn == null)
                return;

            List<IPaintBoard> allPaintBoards = mDCSurfaceManager.getAllPaintBoards();
            if (allPaintBoards == null || allPaintBoards.isEmpty())
                mDCSlideSwitchBtn.setEnabled(false);
            else if (allPaintBoards.size() == 1) {
                IPaintBoard paintBoard = allPaintBoards.get(0);
                if (paintBoard == null)
                    mDCSlideSwitchBtn.setEnabled(false);
                else
                    mDCSlideSwitchBtn.setEnabled(!paintBoard.isEmpty());
            } else
                mDCSlideSwitchBtn.setEnabled(true);
        }

        /**
         * Exposes the shared tip view so the host can report a successful save with the same
         * animated tip.
         */
        public AutoHideTextView getSaveWBSuccessTipView() {
            return mAHTVDCTip;
        }
    }
