/*
 * Runs one whiteboard data-collaboration session for the app through a single shared instance. It
 * logs in to the collaboration service, then starts, joins, quits or releases a session. It
 * mirrors the SDK's board, paint and operator events into a local painter and into member lists.
 * Most public entry points post their work to a main-looper handler, and SDK callbacks update the
 * same fields: the painter, the current board id, the operator flag and the member lists. A UI
 * attaches an OnDCSurfaceListener, which is replayed the current state when it arrives
 * mid-session, and static helpers show the confirm and save dialogs that lead to quit, release or
 * a PNG save on a serial background task.
 */
package com.dallalix.truetouch.vconf.datacollaboration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.app.dialog.iosstyle.IosListDialogFragment;
import com.app.dialog.iosstyle.IosNormalDialogFragment;
import com.app.dialog.iosstyle.bean.ItemContent;
import com.google.common.collect.Iterators;
import com.dallalix.kdv.mt.mtapi.ConfigCtrl;
import com.dallalix.kdv.mt.mtapi.bean.TMtCallLinkSate;
import com.dallalix.kdv.mt.mtapi.bean.TMtConfInfo;
import com.dallalix.kdv.mt.mtapi.bean.TMtDCSSvrAddr;
import com.dallalix.kdv.mt.mtapi.constant.EmDcsConnectErrCode;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TTBaseActivity;
import com.dallalix.truetouch.app.TTBaseApplicationImpl;
import com.dallalix.truetouch.app.TTPermissionApply;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.app.TruetouchGlobal;
import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.path.TTPathManager;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;
import com.dallalix.vconf.sdk.amulet.INtfListener;
import com.dallalix.vconf.sdk.amulet.IResultListener;
import com.dallalix.vconf.sdk.datacollaborate.DataCollaborateManager;
import com.dallalix.vconf.sdk.datacollaborate.DefaultPaintFactory;
import com.dallalix.vconf.sdk.datacollaborate.IPaintBoard;
import com.dallalix.vconf.sdk.datacollaborate.IPaintFactory;
import com.dallalix.vconf.sdk.datacollaborate.IPainter;
import com.dallalix.vconf.sdk.datacollaborate.bean.BoardInfo;
import com.dallalix.vconf.sdk.datacollaborate.bean.DCMember;
import com.dallalix.vconf.sdk.datacollaborate.bean.DcConfInfo;
import com.dallalix.vconf.sdk.datacollaborate.bean.EConfType;
import com.dallalix.vconf.sdk.datacollaborate.bean.EDcMode;
import com.dallalix.vconf.sdk.datacollaborate.bean.ETerminalType;
import com.dallalix.vconf.sdk.datacollaborate.bean.OpPaint;
import com.dallalix.vconf.sdk.datacollaborate.bean.PainterInfo;
import com.dallalix.vconf.sdk.log.KLog;
import com.dallalix.vconf.sdk.webrtc.WebRtcManager;
import com.pc.utils.file.sdcard.PcSDcardUtil;
import com.pc.utils.network.NetWorkUtils;
import com.ui.plus.AutoHideTextView;
import com.utils.JniKLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also acts as the LifecycleOwner of the current collaboration session: its registry moves to
 * CREATED when a start succeeds and to DESTROYED when the session ends, while LoggedSession tracks
 * the server login separately.
 */
public class DCSurfaceManager implements LifecycleOwner {

    public static final String TAG = "DataCollaborationTest";

    private Context context;

    private LifecycleRegistry confSessionLifecycleRegistry;

    private DataCollaborateManager dCManager;

    /**
     * Handler on the main looper; the public methods that post to it have their changes run one
     * after another in main-thread order.
     */
    private Handler dCHandler;

    private static DCSurfaceManager uniqueInstance;

    /**
     * ADD, ADD_FAIL and ADD_REJECT describe the answer to the local terminal's own request for
     * operator rights. ADD and DEL also describe operator changes announced by the server, which
     * doOperatorNtf forwards only when they include the local terminal.
     */
    public enum EmOperState {
        ADD,
        ADD_FAIL,
        ADD_REJECT,
        DEL,
    }

    /**
     * Callbacks for the collaboration UI. createDC gets a null error on success, and ownOperation
     * gets OPERATOR_NO_ERROR_CODE when there is no failure reason. The board callbacks follow the
     * changes made to the local painter.
     */
    public interface OnDCSurfaceListener {
        void createDC(boolean bCreate, EmDCCreateConfErr emDCCreateConfErr);
        void restoreDC();
        void releaseDC(EmDCRelease emDCRelease, boolean needToSaveAllWBs);
        void quitDC(boolean quitConf);
        void applyOperator(List<DCSimpleMember> dcSimpleMembers);
        void ownOperation(EmOperState emOperState, int applyOperFailReason);
        void wbCreated(IPaintBoard newWB);
        void wbDeleted(String id);
        void wbSwitched(IPaintBoard wbSwitchTo);
        void allWBsDeleted();
        void dCSDownloadFileFailed();
    }
    /**
     * Receives board state changes only for the board whose id equals currBoardId; the painter
     * listener set up in createDC drops events for every other board.
     */
    public interface OnBoardStateChangedListener {
        void onZoomRateChanged(int rate);
        void onWcRevocableStateChanged(int revocableCount, int restorableCount);
        void onEmptyStateChanged(boolean bEmpty);
    }
    /**
     * Lightweight member entry matched by e164. Every lookup, update and removal below calls
     * equals on an entry's e164, so entries are expected to hold a non-null e164.
     */
    public static class DCSimpleMember {
        /**终端名**/
        public String name;
        /**终端e164**/
        public String e164;
        /**是否为白板操作员**/
        public boolean bOperator;

        public DCSimpleMember(String e164, boolean bOperator) {
            this.e164 = e164;
            this.bOperator = bOperator;
        }
        public DCSimpleMember(String name, String e164, boolean bOperator) {
            this.name = name;
            this.e164 = e164;
            this.bOperator = bOperator;
        }
        /**
         * Copies the e164 and the operator flag from the SDK member. The name is copied only when
         * bNeedName is true, as on the apply-operator path; member-list updates pass false and
         * leave the name null.
         */
        public DCSimpleMember(DCMember dcMember, boolean bNeedName) {
            if (bNeedName) {
                this.name = dcMember.getName();
            }
            this.e164 = dcMember.getE164();
            this.bOperator = dcMember.isbOperator();
        }
    }
    private OnDCSurfaceListener onDCSurfaceListener;
    private OnBoardStateChangedListener onBoardStateChangedListener;

    private WebRtcSurfaceManager.OnWebRtcSelfIDListener onWebRtcSelfIDListener;

    /**
     * Set true when a WebRTC conference is created and false when it is destroyed, through the
     * listener added in the constructor; callers can also overwrite it through the accessors.
     */
    private boolean needClickMaxTip;

    public boolean isNeedClickMaxTip() {
        return needClickMaxTip;
    }
    public void setNeedClickMaxTip(boolean needClickMaxTip) {
        this.needClickMaxTip = needClickMaxTip;
    }

    /**
     * Creates the single instance lazily, with a second null check inside the class lock; every
     * static helper below reaches the manager through this method.
     */
    public static DCSurfaceManager getInstance() {
        if (uniqueInstance == null) {
            synchronized (DCSurfaceManager.class) {
                if (uniqueInstance == null) {
                    uniqueInstance = new DCSurfaceManager();
                }
            }
        }

        return uniqueInstance;
    }

    /**
     * Binds to the application context, the SDK's DataCollaborateManager instance and a
     * main-looper handler. The instance is built only once, so the WebRTC conference listener is
     * added only if isWebRtcPro() is true at that moment.
     */
    private DCSurfaceManager() {
        this.context = TruetouchApplication.getContext();

        confSessionLifecycleRegistry = new LifecycleRegistry(this);

        dCHandler = new Handler(Looper.getMainLooper());

        dCManager = DataCollaborateManager.getInstance(TruetouchApplication.getApplication());

        if (WebRtcSurfaceManager.isWebRtcPro()) {
            WebRtcSurfaceManager.getInstance().addOnWebRtcConfListener(new WebRtcSurfaceManager.OnWebRtcConfListener() {
                @Override
                public void onCreate() {
                    needClickMaxTip = true;
                }

                @Override
                public void onDestroy() {
                    needClickMaxTip = false;
                }
            });
        }
    }

    @Override
    public Lifecycle getLifecycle() {
        return confSessionLifecycleRegistry;
    }

    private IPaintFactory paintFactory;
    private IPainter painter;
    /**
     * Id of the board last confirmed by a switch. It gates board-state events and the
     * unsaved-change mark, and it is cleared when that board, or every board, is deleted.
     */
    private String currBoardId;
    /**
     * True while the local terminal holds operator rights; set on ADD, cleared on a DEL naming
     * this terminal and by clearTmpData.
     */
    private boolean ownOperation;
    /**
     * Once this is set, saveAllWBs returns at once. The dialog helpers set it after the save
     * decision has been made, and clearTmpData resets it for the next session.
     */
    private boolean noNeedSaveAllWBs;
    /**
     * Save state per board: true means changed since the last save, false means saved. A board
     * with no entry counts as unsaved in savedWB.
     */
    private Map<String/*boardId*/, Boolean/*有操作*/> saveWBChangeMap = new HashMap<>();

    /**
     * Builds a board for the BoardInfo and adds it to the painter. When there is no session
     * painter, or the painter refuses the board, nothing is configured and nothing is reported.
     * Otherwise zoom is limited to 50–300 and the revocable-operation limit is set to 5 before the
     * UI hears wbCreated.
     */
    private void boardCreated(BoardInfo boardInfo) {
        if (paintFactory == null || painter == null) return;

        IPaintBoard paintBoard = paintFactory.createPaintBoard(boardInfo);

        if (!painter.addPaintBoard(paintBoard)) return;

        paintBoard.getConfig().setMinZoomRate(50);
        paintBoard.getConfig().setMaxZoomRate(300);
        paintBoard.getConfig().setWcRevocableOpsCountLimit(5);

        if (onDCSurfaceListener != null) {
            onDCSurfaceListener.wbCreated(paintBoard);
        }
    }
    /**
     * Deletes the board from the painter and clears currBoardId when it was the current board. The
     * listener is told even when there is no painter; an empty id does nothing.
     */
    private void boardDeleted(String boardId) {
        if (TextUtils.isEmpty(boardId)) return;

        if (painter != null) {
            if (boardId.equals(currBoardId)) {
                currBoardId = null;
            }
            painter.deletePaintBoard(boardId);
        }
        if (onDCSurfaceListener != null) {
            onDCSurfaceListener.wbDeleted(boardId);
        }
    }
    /**
     * A null result from switchPaintBoard, such as for an id the painter does not hold, leaves
     * currBoardId and the UI unchanged. currBoardId is updated only after the listener has been
     * told.
     */
    private void boardSwitched(String boardId) {
        if (painter == null) return;

        IPaintBoard newBoard = painter.switchPaintBoard(boardId);
        if (newBoard == null) return;

        if (onDCSurfaceListener != null) {
            onDCSurfaceListener.wbSwitched(newBoard);
        }

        currBoardId = boardId;
    }
    /**
     * Does nothing, and notifies no one, when there is no painter or it holds no boards.
     */
    private void allBoardsDeleted() {
        List<IPaintBoard> paintBoards = getAllPaintBoards();
        if (paintBoards == null || paintBoards.isEmpty()) return;

        currBoardId = null;

        if (painter != null) {
            painter.deleteAllPaintBoards();
        }

        if (onDCSurfaceListener != null) {
            onDCSurfaceListener.allWBsDeleted();
        }
    }

    /**
     * Passed as applyOperFailReason when there is no failure reason; Integer.MIN_VALUE differs
     * from the error codes handled in this class, -5 and -6.
     */
    private static final int OPERATOR_NO_ERROR_CODE = Integer.MIN_VALUE;
    /**
     * Handles the answer to the local operator request. ADD sets ownOperation and painter role 2
     * before notifying, and ADD_FAIL only passes the reason on. ADD_REJECT is not reported when
     * the local terminal is the WebRTC presenter, or the chairman outside WebRTC. DEL and a null
     * state are ignored.
     */
    private void applyOwnOperationRsp(EmOperState emOperState, int applyOperFailReason) {
        if (emOperState == null) return;

        switch (emOperState) {
            case ADD:
                ownOperation = true;
                if (painter != null) {
                    painter.setRole(2);
                }
                if (onDCSurfaceListener != null) {
                    onDCSurfaceListener.ownOperation(EmOperState.ADD, OPERATOR_NO_ERROR_CODE);
                }
                break;
            case ADD_FAIL:
                if (onDCSurfaceListener != null) {
                    onDCSurfaceListener.ownOperation(EmOperState.ADD_FAIL, applyOperFailReason);
                }
                break;
            case ADD_REJECT:
                if (WebRtcSurfaceManager.isWebRtcPro()) {
                    if (WebRtcSurfaceManager.getInstance().selfIsPresenter()) break;
                } else {
                    if (VConferenceManager.isChairMan()) break;
                }
                if (onDCSurfaceListener != null) {
                    onDCSurfaceListener.ownOperation(EmOperState.ADD_REJECT, applyOperFailReason);
                }
                break;
        }
    }
    /**
     * Acts only when the list contains the local account's E164. For example, operators added [A,
     * local] set ownOperation true and role 2, and the same list on DEL sets it false and role 1.
     * An empty local E164, an empty list or any other state returns without notifying.
     */
    private void doOperatorNtf(EmOperState emOperState, List<DCMember> dcMemberList) {
        if (emOperState == null || dcMemberList == null || dcMemberList.isEmpty()) return;

        String localE164 = new ClientAccountInformation().getE164();
        if (TextUtils.isEmpty(localE164)) return;

        boolean matchSelf = false;

        for (DCMember dcMember : dcMemberList) {
            if (localE164.equals(dcMember.getE164())) {
                matchSelf = true;
                break;
            }
        }

        if (!matchSelf) return;

        switch (emOperState) {
            case ADD:
                ownOperation = true;
                if (painter != null) {
                    painter.setRole(2);
                }
                break;
            case DEL:
                ownOperation = false;
                if (painter != null) {
                    painter.setRole(1);
                }
                break;
            default:
                return;
        }

        if (onDCSurfaceListener != null) {
            onDCSurfaceListener.ownOperation(emOperState, OPERATOR_NO_ERROR_CODE);
        }
    }

    /**
     * Posts the login to the handler and does nothing when isRight4DC() is false. doLogin logs out
     * any earlier login before logging in.
     */
    public void dCSLoginSrvReq() {
        dCHandler.post(new Runnable() {
            @Override
            public void run() {
                KLog.tp(TAG, 4, "logout --> DCSDK");

                if (!isRight4DC()) {
                    KLog.tp(TAG, 3, "No permission for DCS");
                    return;
                }

                doLogin();
            }
        });
    }

    private static TMtDCSSvrAddr getDCSCfg() {
        StringBuffer refBuf = new StringBuffer();
        ConfigCtrl.GetDCSCfg(refBuf);
        JniKLog.rp("GetDCSCfg", refBuf);
        if (refBuf.length() == 0) return null;
        TMtDCSSvrAddr tMtDCSSvrAddr = (TMtDCSSvrAddr) new TMtDCSSvrAddr().fromJson(refBuf.toString());
        KLog.tp(TAG, 4, "数据协作配置信息GetDCSCfg: " + refBuf + "  long2ip:" + NetWorkUtils.LongToIp(tMtDCSSvrAddr.dwIp));
        return tMtDCSSvrAddr;
    }

    /**
     * Clears whatever listener is current. The clear is posted, so it runs after any
     * setOnDCSurfaceListener already queued.
     */
    public void releaseOnDCSurfaceListener() {
        dCHandler.post(new Runnable() {
            @Override
            public void run() {
                KLog.tp(TAG, 4, "releaseOnDCSurfaceListener");
                onDCSurfaceListener = null;
            }
        });
    }
    /**
     * Clears the listener only if it is still l. The check is repeated inside the posted task
     * because a queued setOnDCSurfaceListener may install a newer listener before this task runs,
     * and that listener must stay.
     */
    public void releaseOnDCSurfaceListener(OnDCSurfaceListener l) {
        if (l != onDCSurfaceListener) return;

        dCHandler.post(new Runnable() {
            @Override
            public void run() {
                if (l != onDCSurfaceListener) return;

                KLog.tp(TAG, 4, "releaseOnDCSurfaceListener2");
                onDCSurfaceListener = null;
            }
        });
    }
    /**
     * Asks the SDK whether the conference given by confE164 already has a collaboration session.
     * On a true result the local terminal joins through dCSStartReq, unless it is a WebRTC
     * audience member. A null or false result changes nothing.
     */
    public void queryDcExistsOrNotResultListener(final String confE164) {
        dCHandler.post(new Runnable() {
            @Override
            public void run() {
                KLog.tp(TAG, 4, "queryDcExistsOrNotResultListener --> DCSDK");
                dCManager.queryCollaborateExistsOrNot(confE164, new IResultListener() {
                    @Override
                    public void onSuccess(Object existDc) {
                        KLog.tp(TAG, 4, "existDc:onSuccess=="+existDc+" <-- DCSDK");
                        if (existDc == null) return;

                        if ((boolean) existDc) {
                            // 存在数据协作，参加
                            WebRtcManager.Conferee myselfConferee = WebRtcSurfaceManager.getInstance().getMyselfConferee();
                            if (myselfConferee != null && myselfConferee.isAudience()) return;

                            dCSStartReq(confE164);
                        }
                    }
                });
            }
        });
    }

    /**
     * Called from doStartCollaborate. On failure it only maps errCode to an EmDCCreateConfErr for
     * the listener and leaves the state as it was. On success it marks DC_START, clears anything
     * left from an earlier session (destroying an old painter), builds a new factory and a painter
     * owned by the local E164, wires board events, starts the painter and reports success with a
     * null error.
     */
    private void createDC(boolean bCreate, int errCode) {
        if (!bCreate) {
            if (onDCSurfaceListener != null) {
                onDCSurfaceListener.createDC(false, EmDCCreateConfErr.toEmDCCreateConfErr(errCode, null));
            }
            return;
        }

        emDCState = EmDCState.DC_START;

        // clearTmpData does not touch emDCState, so dCing() is already true when the listener
        // hears createDC below.
        clearTmpData();

        paintFactory = new DefaultPaintFactory(context, null);
        painter = paintFactory.createPainter(new PainterInfo(new ClientAccountInformation().getE164()));
        KLog.tp(TAG, 4, "setOnBoardStateChangedListener --> DCSDK");
        // Each board event is compared with currBoardId, so events for boards that are not current
        // are not forwarded.
        painter.setOnBoardStateChangedListener(new IPainter.IOnBoardStateChangedListener() {
            @Override
            public void onZoomRateChanged(String boardId, int rate) {
                KLog.tp(TAG, 4, "setOnBoardStateChangedListener:onZoomRateChanged=="+boardId+"=="+rate+" <-- DCSDK");
                if (TextUtils.isEmpty(boardId)) return;

                if (!boardId.equals(currBoardId)) return;

                if (onBoardStateChangedListener != null) {
                    onBoardStateChangedListener.onZoomRateChanged(rate);
                }
            }
            @Override
            public void onWcRevocableStateChanged(String boardId, int revocableCount, int restorableCount) {
                KLog.tp(TAG, 4, "setOnBoardStateChangedListener:onWcRevocableStateChanged=="+boardId+"=="+revocableCount+"=="+restorableCount +" <-- DCSDK");
                if (TextUtils.isEmpty(boardId)) return;

                if (!boardId.equals(currBoardId)) return;

                if (onBoardStateChangedListener != null) {
                    onBoardStateChangedListener.onWcRevocableStateChanged(revocableCount, restorableCount);
                }
            }
            @Override
            public void onEmptyStateChanged(String boardId, boolean bEmpty) {
                KLog.tp(TAG, 4, "setOnBoardStateChangedListener:onEmptyStateChanged=="+boardId+"=="+bEmpty +" <-- DCSDK");
                if (TextUtils.isEmpty(boardId)) return;

                if (!boardId.equals(currBoardId)) return;

                if (onBoardStateChangedListener != null) {
                    onBoardStateChangedListener.onEmptyStateChanged(bEmpty);
                }
            }
            @Override
            public void onChanged(String boardId) {
                KLog.tp(TAG, 4, "setOnBoardStateChangedListener:onChanged=="+boardId +" <-- DCSDK");

                if (TextUtils.isEmpty(boardId)) return;

                if (!boardId.equals(currBoardId)) return;

                // A change on the current board marks it unsaved; savedWB returns false for it
                // until saveWB or saveAllWBs writes false again.
                setSaveWBChange(currBoardId, true);
            }
            @Override
            public void onPaintOpGenerated(String boardId, OpPaint op, IResultListener resultListener) {
                // Strokes drawn locally are published to the other members through the SDK, and
                // the SDK's result goes straight to the painter's listener.
                dCManager.publishPaintOp(op, resultListener);
            }
        });
        painter.start();

        if (onDCSurfaceListener != null) {
            onDCSurfaceListener.createDC(true, null);
        }
    }

    /**
     * Only SCREEN_ORIENTATION_SENSOR_LANDSCAPE counts as landscape; any other requested
     * orientation, or a null activity, gives false.
     */
    private boolean isScreenLandscape(Activity activity) {
        if (activity == null) return false;

        return activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    }

    /**
     * Resets everything tied to one session: board and save state, the operator flag, the member
     * list (its listeners receive the empty list), pending applications, the painter (set to role
     * 1, unhooked and destroyed), the factory, cached UI data and the WebRTC self-ID listener.
     * emDCState and the UI listeners are left alone.
     */
    private void clearTmpData() {
        currBoardId = null;
        ownOperation = false;
        noNeedSaveAllWBs = false;
        saveWBChangeMap.clear();
        clearDCSimpleMembers();
        applyOperMembers.clear();
        if (painter != null) {
            painter.setRole(1);
            painter.setOnBoardStateChangedListener(null);
            painter.destroy();
            painter = null;
        }
        paintFactory = null;
        dCUICacheData = null;

        WebRtcSurfaceManager.getInstance().releaseOnWebRtcSelfIDListener(onWebRtcSelfIDListener);
        onWebRtcSelfIDListener = null;
    }

    /**
     * Posted local release for the end of a conference. It sends nothing to the SDK and does not
     * check dCing(), so it also runs when no session is active and still sets DC_END.
     */
    public void releaseDCListenersWhenConfEnd() {
        dCHandler.post(new Runnable() {
            @Override
            public void run() {
                releaseDC(EmDCRelease.DC_QUIT_OR_RELEASE_VCONF, true);
            }
        });
    }

    /**
     * Posted; a null listener is ignored rather than clearing the current one. While a session
     * runs, the new listener is replayed createDC(true, null), restoreDC and any pending operator
     * applications, so a UI attached mid-session starts from the current state.
     */
    public void setOnDCSurfaceListener(OnDCSurfaceListener l) {
        dCHandler.post(() -> {
            if (l == null) {
                return;
            }

            onDCSurfaceListener = l;

            if (!dCing()) return;

            onDCSurfaceListener.createDC(true, null);
            onDCSurfaceListener.restoreDC();
            if (!applyOperMembers.isEmpty()) {
                onDCSurfaceListener.applyOperator(applyOperMembers);
            }
        });
    }

    /**
     * Set directly rather than posted, unlike the surface listener; passing null stops board-state
     * events.
     */
    public void setOnBoardStateChangedListener(OnBoardStateChangedListener l) {
        onBoardStateChangedListener = l;
    }

    /**
     * 是否正在数据协作会话中
     * @return
     */
    public boolean dCing() {
        // Only DC_START counts: both DC_IDLE before the first session and DC_END after one give
        // false.
        return emDCState == EmDCState.DC_START;
    }

    /**
     * 自己有白板操作权
     * @return
     */
    public boolean isOwnOperation() {
        return ownOperation;
    }

    /**
     * 获取指定白板
     * @param boardId
     * @return 为null时，表示指定的白板不存在，或者发生其他错误
     */
    public IPaintBoard getPaintBoard(String boardId) {
        return painter == null ? null : painter.getPaintBoard(boardId);
    }
    /**
     * 获取所有白板
     * @return 未开启数据协作时为null
     */
    public List<IPaintBoard> getAllPaintBoards() {
        return painter == null ? null : painter.getAllPaintBoards();
    }
    /**
     * 获取当前白板
     * @return 为null时，表示不存在当前白板
     */
    public IPaintBoard getCurrPaintBoard() {
        return painter == null ? null : painter.getCurrentPaintBoard();
    }
    /**
     * 是否没有当前白板
     * @return
     */
    public boolean noCurrPaintBoard() {
        // Also true before any session, while the painter is null.
        return painter == null || painter.getCurrentPaintBoard() == null;
    }
    /**
     * 新建白板，成功后切换到新建的白板
     */
    public void newBoardAndSwitch() {
        // Creates the board on the server under the local E164. It then adds the board locally
        // through boardCreated before asking the server to switch to it, and the switch itself
        // lands in boardSwitched when the SDK answers. A result that is not a BoardInfo is
        // ignored.
        KLog.tp(TAG, 4, "newBoard --> DCSDK");
        dCManager.newBoard(new ClientAccountInformation().getE164(), new IResultListener() {
            @Override
            public void onSuccess(Object boardInfo) {
                KLog.tp(TAG, 4, "newBoard:onSuccess=="+boardInfo+" <-- DCSDK");
                if (!(boardInfo instanceof BoardInfo)) return;

                boardCreated((BoardInfo) boardInfo);
                switchBoard(((BoardInfo) boardInfo).getId());
            }
        });
    }
    /**
     * 删除白板
     * @param boardId
     */
    public void deleteWBAndSwitch(String boardId) {
        if (TextUtils.isEmpty(boardId)) return;

        KLog.tp(TAG, 4, "delBoard --> DCSDK");
        dCManager.delBoard(boardId, new IResultListener() {
            @Override
            public void onSuccess(Object boardIdDeleted) {
                KLog.tp(TAG, 4, "delBoard:onSuccess=="+boardIdDeleted+" <-- DCSDK");
                if (!(boardIdDeleted instanceof String)) return;

                // Stays null unless the deleted board was current and a neighbouring board is
                // found.
                IPaintBoard otherBoard = null;

                IPaintBoard currPaintBoard = getCurrPaintBoard();
                // Deleting a board other than the current one, or deleting when there is no
                // current board, needs no switch.
                if (currPaintBoard == null || !boardIdDeleted.equals(currPaintBoard.getBoardId())) {
                    // 删除的不是当前白板

                    // 立即处理（通知关联UI）
                    boardDeleted((String) boardIdDeleted);
                } else {
                    // 删除的是当前白板

                    List<IPaintBoard> allPaintBoards = getAllPaintBoards();
                    // With no painter or no boards left, the local delete and the listener call
                    // are both skipped.
                    if (allPaintBoards == null || allPaintBoards.isEmpty()) {
                        return;
                    } else {

                        // For example, with boards [A, B, C] and B deleted, indexDeleted becomes
                        // 1; if the id is not in the list it stays -1.
                        int indexDeleted = -1;  // 被删除的白板所在索引
                        int allPaintBoardsCount = allPaintBoards.size();

                        // 查询被删除的白板，同时确定被删除的白板所在索引
                        for (int i = 0; i < allPaintBoardsCount; ++i) {
                            if (boardIdDeleted.equals(allPaintBoards.get(i).getBoardId())) {
                                indexDeleted = i;
                                break;
                            }
                        }

                        // 查找后续的其他白板并确定是否能查找到其他白板
                        for (--allPaintBoardsCount/*得到allPaintBoards最后一个元素索引*/; indexDeleted < allPaintBoardsCount; ++indexDeleted) {
                            --allPaintBoardsCount;
                            otherBoard = allPaintBoards.get(indexDeleted+1);
                            break;
                        }

                        // 后续不能查找到其他白板，查找前置的其他白板
                        if (otherBoard == null) {
                            // Runs at most once and falls back to the previous board, so deleting
                            // C from [A, B, C] picks B; at index 0 nothing is picked.
                            for (; indexDeleted > 0; --indexDeleted) {
                                otherBoard = allPaintBoards.get(indexDeleted-1);
                                break;
                            }
                        }

                        // With [A] both searches find nothing, so A is removed locally and a new
                        // board is created and switched to, leaving the session with one board.
                        if (otherBoard == null) {
                            // 已找不到其他白板，肯定是删除了最后一个白板


                            // 【顺序】
                            // 立即需要处理（通知关联UI）
                            boardDeleted((String) boardIdDeleted);
                            // 再新建然后切换到一个新建的白板
                            newBoardAndSwitch();

                        } else {
                            // 【顺序】
                            // 先删除被删除的白板
                            boardDeleted((String) boardIdDeleted);
                            // 再切换到找出的其他白板
                            switchBoard(otherBoard.getBoardId());
                            // 切换的具体处理交由回调
                        }

                    }

                }
            }
        });
    }
    /**
     * 清空所有白板
     */
    public void deleteAllWBsAndNewBoardAndSwitch() {
        // On success every local board is dropped (with no listener call when there were none),
        // and then a new board is created and switched to.
        KLog.tp(TAG, 4, "delAllBoard --> DCSDK");
        dCManager.delAllBoard(new IResultListener() {
            @Override
            public void onSuccess(Object o) {
                KLog.tp(TAG, 4, "delAllBoard:onSuccess=="+o+" <-- DCSDK");
                allBoardsDeleted();

                newBoardAndSwitch();
            }
        });
    }
    /**
     * 切换当前白板
     * @param boardId
     */
    public void switchBoard(String boardId) {
        // Local state changes only when the server confirms with a String id, through
        // boardSwitched.
        if (TextUtils.isEmpty(boardId)) return;

        KLog.tp(TAG, 4, "switchBoard --> DCSDK");
        dCManager.switchBoard(boardId, new IResultListener() {
            @Override
            public void onSuccess(Object boardIdSwitchedTo) {
                KLog.tp(TAG, 4, "switchBoard:onSuccess=="+boardIdSwitchedTo+" <-- DCSDK");
                if (!(boardIdSwitchedTo instanceof String)) return;

                boardSwitched((String) boardIdSwitchedTo);
            }
        });
    }

    /**
     * 申请白板操作权
     */
    public void applyForOperator() {
        // On success the local E164 is marked operator in the member list before ADD is handled.
        // Error -6 is reported as ADD_REJECT with no reason code, any other error as ADD_FAIL
        // carrying errCode, and a timeout as ADD_FAIL with OPERATOR_NO_ERROR_CODE.
        KLog.tp(TAG, 4, "applyForOperator --> DCSDK");
        String e164 = new ClientAccountInformation().getE164();
        dCManager.applyForOperator(e164, new IResultListener() {
            @Override
            public void onSuccess(Object o) {
                KLog.tp(TAG, 4, "applyForOperator:onSuccess <-- DCSDK");
                updateOrAddDCSimpleMember(e164, true);
                applyOwnOperationRsp(EmOperState.ADD, OPERATOR_NO_ERROR_CODE);
            }

            @Override
            public void onFailed(int errCode, Object data) {
                KLog.tp(TAG, 4, "applyForOperator:onFailed=="+errCode+" <-- DCSDK");
                if (errCode == -6) {
                    applyOwnOperationRsp(EmOperState.ADD_REJECT, OPERATOR_NO_ERROR_CODE);
                } else {
                    applyOwnOperationRsp(EmOperState.ADD_FAIL, errCode);
                }
            }

            @Override
            public void onTimeout() {
                KLog.tp(TAG, 4, "applyForOperator:onTimeout <-- DCSDK");

                applyOwnOperationRsp(EmOperState.ADD_FAIL, OPERATOR_NO_ERROR_CODE);
            }
        });
    }

    /**
     * Ignored once a session is running (DC_START). Requests made before the first start succeeds
     * are all sent, because dCing() turns true only in the success callback.
     */
    private void startDC(String confE164, String confName, EConfType emConfType, String creatorNum, List<DCMember> dcMemberList) {
        if (dCing()) return;

        KLog.tp(TAG, 4, "startDC --> DCSDK");
        doStartCollaborate(confE164, confName, emConfType, creatorNum, dcMemberList);
    }

    /**
     * bRelease is passed unchanged to the SDK quit request; doDataCollaboration sets it true only
     * for VCONF_HANGUP.
     */
    private void quitDCConf(boolean bRelease) {
        if (!dCing()) return;

        KLog.tp(TAG, 4, "quitDcConf=="+bRelease+" --> DCSDK");
        doQuitCollaborate(bRelease);
    }

    /**
     * Asks the SDK to finish the session, and only while dCing() is true; the local release
     * happens in the success callback.
     */
    private void releaseDCConf() {
        if (!dCing()) return;

        KLog.tp(TAG, 4, "releaseDcConf --> DCSDK");
        doFinishCollaborate();
    }

    /**
     * Marks DC_END and notifies the listener before clearTmpData runs, so the listener still has
     * the painter and boards when needToSaveAllWBs asks it to save them.
     */
    private void releaseDC(EmDCRelease emDCRelease, boolean needToSaveAllWBs) {
        emDCState = EmDCState.DC_END;
        if (onDCSurfaceListener != null) {
            onDCSurfaceListener.releaseDC(emDCRelease, needToSaveAllWBs);
        }
        clearTmpData();
    }

    /**
     * Posted, and values at or beyond EXCEPTION_END are ignored. releaseDC sets DC_END first,
     * which would make quitDCConf return early, so the quit request goes straight to
     * doQuitCollaborate(true). The logout and the reset of the mining flag run even when no
     * session was active.
     */
    public void exceptionLogoutDC(EmDCException emDCException) {
        dCHandler.post(new Runnable() {
            @Override
            public void run() {
                if (emDCException.getValue() >= EmDCException.EXCEPTION_END.getValue()) return;

                KLog.tp(TAG, 4, "exceptionQuitDC(%s)", emDCException.getValue());

                if (dCing()) {
                    releaseDC(EmDCRelease.DC_EXCEPTION_QUIT, true);

                    KLog.tp(TAG, 4, "quitDcConf --> DCSDK");
                    doQuitCollaborate(true);
                }

                KLog.tp(TAG, 4, "logout --> DCSDK");
                doLogout();

                setStartDCMiningRaw(false);
            }
        });
    }

    /**
     * 添加白板操作员
     * @param memberE164List 要添加操作权成员的E164列表
     */
    public void addOperator(final List<String> memberE164List) {
        // Pending applications from these E164s are dropped before the request is sent, whatever
        // its result. On success each listed E164 is marked operator in the member list and added
        // if absent.
        if (memberE164List == null || memberE164List.isEmpty()) return;

        KLog.tp(TAG, 4, "addOperator --> DCSDK");

        for (String e164 : memberE164List) {
            Iterators.removeIf(applyOperMembers.iterator(), dcSimpleMember -> dcSimpleMember.e164.equals(e164));
        }

        dCManager.addOperator(memberE164List, new IResultListener() {
            @Override
            public void onSuccess(Object data) {
                updateOrAddDCSimpleMember(memberE164List, true);
            }

            @Override
            public void onFailed(int errCode, Object errData) {
                // 白板操作终端数量已达上限
                if (errCode == -5) {
                    DCToast.getInstance(context).centerShow(context.getString(R.string.skywalker_dc_oper_add_limt));
                }
            }
        });
    }
    /**
     * 删除白板操作员
     * @param memberE164List 要删除操作权成员的E164列表
     */
    public void delOperator(final List<String> memberE164List) {
        // On success each E164 is marked non-operator; one that is not yet in the member list is
        // added as a non-operator entry with no name.
        if (memberE164List == null || memberE164List.isEmpty()) return;

        KLog.tp(TAG, 4, "delOperator --> DCSDK");
        dCManager.delOperator(memberE164List, new IResultListener() {
            @Override
            public void onSuccess(Object o) {
                updateOrAddDCSimpleMember(memberE164List, false);
            }
        });
    }

    /**
     * Pending operator applications, at most one per E164. The apply notification fills it;
     * addOperator, rejectApplyOperator, clearTmpData and a change of WebRTC role empty it.
     */
    private final List<DCSimpleMember> applyOperMembers = new ArrayList<>();
    /**
     * 拒绝白板操作权申请
     * @param memberE164List 要拒绝操作权成员的E164列表
     */
    public void rejectApplyOperator(List<String> memberE164List) {
        // Removes the pending entries locally and sends the rejection without waiting for a
        // result.
        if (memberE164List == null || memberE164List.isEmpty()) return;

        KLog.tp(TAG, 4, "rejectApplyOperator --> DCSDK");
        for (String e164 : memberE164List) {
            Iterators.removeIf(applyOperMembers.iterator(), dcSimpleMember -> dcSimpleMember.e164.equals(e164));
        }

        dCManager.rejectApplyOperator(memberE164List);
    }

    /**
     * These current-board helpers do nothing, or return 0, when there is no current board, such as
     * before a session or after the current board was deleted.
     */
    public void currBoardUndo() {
        IPaintBoard currBoard = getCurrPaintBoard();
        if (currBoard == null) return;

        currBoard.undo();
    }
    public void currBoardClearScreen() {
        IPaintBoard currBoard = getCurrPaintBoard();
        if (currBoard == null) return;

        currBoard.clearScreen();
    }
    public void setCurrBoardTool(IPaintBoard.Config.Tool style) {
        IPaintBoard currBoard = getCurrPaintBoard();
        if (currBoard == null) return;

        currBoard.getConfig().setTool(style);
    }
    public void setCurrBoardPaintColor(long rgb) {
        IPaintBoard currBoard = getCurrPaintBoard();
        if (currBoard == null) return;

        currBoard.getConfig().setPaintColor(rgb);
    }
    public void setCurrBoardPaintStrokeWidth(int strokeWidth) {
        IPaintBoard currBoard = getCurrPaintBoard();
        if (currBoard == null) return;

        currBoard.getConfig().setPaintStrokeWidth(strokeWidth);
    }
    public void setCurrBoardEraserSize(int eraserSize) {
        IPaintBoard currBoard = getCurrPaintBoard();
        if (currBoard == null) return;

        currBoard.getConfig().setEraserSize(eraserSize);
    }
    public void setCurrBoardInsertPic(String picPath) {
        IPaintBoard currBoard = getCurrPaintBoard();
        if (currBoard == null || TextUtils.isEmpty(picPath)) return;

        // An exception from insertPic is logged and the picture is skipped.
        try {
            currBoard.insertPic(picPath);
        } catch (Exception e) {
            KLog.tp(TAG, 4, e.toString());
            e.printStackTrace();
        }
    }
    public int getCurrBoardPicCount() {
        IPaintBoard currBoard = getCurrPaintBoard();
        if (currBoard == null) return 0;

        return currBoard.getPicCount();
    }
    public int getCurrBoardRepealedOpsCount() {
        IPaintBoard currBoard = getCurrPaintBoard();
        if (currBoard == null) return 0;

        return currBoard.getRepealedOpsCount();
    }
    public int getCurrBoardShapeOpsCount() {
        IPaintBoard currBoard = getCurrPaintBoard();
        if (currBoard == null) return 0;

        return currBoard.getShapeOpsCount();
    }
    public int getCurrBoardWcRevocableOpsCount() {
        IPaintBoard currBoard = getCurrPaintBoard();
        if (currBoard == null) return 0;

        return currBoard.getWcRevocableOpsCount();
    }

    /**
     * Empty ids are ignored; true marks the board changed and false marks it saved.
     */
    public void setSaveWBChange(String boardId, boolean bChange) {
        if (TextUtils.isEmpty(boardId)) return;

        saveWBChangeMap.put(boardId, bChange);
    }
    /**
     * An empty id counts as saved. An entry of false gives true, and an entry of true gives false.
     */
    public boolean savedWB(String boardId) {
        if (TextUtils.isEmpty(boardId)) return true;

        Boolean changedSinceLastSave = saveWBChangeMap.get(boardId);
        KLog.tp(TAG, 4, "changedSinceLastSave(%s) <-- DCSDK", changedSinceLastSave);
        // 未记录过的白板视为未保存
        return changedSinceLastSave != null && !changedSinceLastSave;
    }
    /**
     * Without a painter or a board there is nothing to save, so this counts as saved.
     */
    private boolean savedWB(IPaintBoard paintBoard) {
        return painter == null || paintBoard == null || savedWB(paintBoard.getBoardId());
    }
    /**
     * True with no painter or no boards. Emptiness is not checked, so a board that was never drawn
     * on has no entry and makes this false; pupDCSaveWbsDialog handles that case by checking
     * allWBsEmpty first.
     */
    public boolean allWBsSaved() {
        List<IPaintBoard> allPaintBoards = getAllPaintBoards();
        if (allPaintBoards == null || allPaintBoards.isEmpty()) return true;

        for (IPaintBoard paintBoard : allPaintBoards) {
            if (!savedWB(paintBoard)) return false;
        }

        return true;
    }
    /**
     * Saves one non-empty board: it snapshots the board, asks for storage permission through the
     * activity and fragment, then writes the PNG on the serial executor, and dcuiOper shows the
     * success tip. Nothing is written if the snapshot is null or permission is denied.
     */
    public void saveWB(IPaintBoard paintBoard, DCUIOper dcuiOper, TTActivity activity, Fragment currFragment) {
        if (paintBoard == null || paintBoard.isEmpty() || activity == null) return;

        // The name is the whiteboard prefix string followed by the board's getAnonyId() value; the
        // async task appends a timestamp.
        String wbName = activity.getString(R.string.skywalker_white_board_pre) + paintBoard.getBoardInfo().getAnonyId();

        KLog.tp(TAG, 4, "save==" + wbName + " --> DCSDK");
        paintBoard.snapshot(0, 0, 0, new IPaintBoard.ISnapshotResultListener() {
            @Override
            public void onResult(Bitmap snapshot) {
                KLog.tp(TAG, 4, "save:onFinish=="+snapshot+" <-- DCSDK");
                if (snapshot == null) return;

                List<SaveWBBean> saveWBBeans = new ArrayList<>();
                saveWBBeans.add(new SaveWBBean(wbName, snapshot));
                TTPermissionApply.applyStorage(activity, currFragment, new TTPermissionApply.PermissionApply() {
                    @Override
                    public void isPermission(boolean isPermission) {
                        if (isPermission) {
                            new DCSaveWBAsyncTask(dcuiOper).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, saveWBBeans);
                        }
                    }
                });
            }
        });

        // The board is marked saved as soon as the snapshot is requested, before the snapshot or
        // the write completes.
        setSaveWBChange(paintBoard.getBoardId(), false);
    }
    public void setNoNeedSaveAllWBs(boolean b) {
        noNeedSaveAllWBs = b;
    }
    /**
     * True with no painter or no boards; false as soon as one board is not empty.
     */
    public boolean allWBsEmpty() {
        List<IPaintBoard> allPaintBoards = getAllPaintBoards();
        if (allPaintBoards == null || allPaintBoards.isEmpty()) return true;

        for (IPaintBoard paintBoard : allPaintBoards) {
            if (!paintBoard.isEmpty()) return false;
        }

        return true;
    }
    /**
     * Saves each board that is unsaved and not empty, at most once per session because of
     * noNeedSaveAllWBs. Snapshots finish asynchronously and each result is added to saveWBBeans.
     * When that count reaches toSaveWBs.size(), storage permission is asked from the current
     * activity and one task writes them all; for example, three unsaved boards give one task after
     * the third snapshot. With nothing to save, no snapshot is taken.
     */
    public void saveAllWBs() {
        if (noNeedSaveAllWBs) {
            KLog.tp(TAG, 4, "No need save all WBs again!");
            return;
        }

        List<IPaintBoard> allPaintBoards = getAllPaintBoards();
        if (allPaintBoards == null || allPaintBoards.isEmpty()) return;

        List<IPaintBoard> toSaveWBs = new ArrayList<>();

        for (IPaintBoard paintBoard : allPaintBoards) {
            if (savedWB(paintBoard) || paintBoard.isEmpty()) continue;
            toSaveWBs.add(paintBoard);
        }

        List<SaveWBBean> saveWBBeans = new ArrayList<>();

        for (IPaintBoard paintBoard : toSaveWBs) {
            if (paintBoard.isEmpty()) {
                continue;
            }

            String wbName = context.getString(R.string.skywalker_white_board_pre) + paintBoard.getBoardInfo().getAnonyId();
            KLog.tp(TAG, 4, "save==" + wbName + " --> DCSDK");
            paintBoard.snapshot(0, 0, 0, new IPaintBoard.ISnapshotResultListener() {
                @Override
                public void onResult(Bitmap snapshot) {
                    KLog.tp(TAG, 4, "save:onFinish=="+snapshot+" <-- DCSDK");
                    // A null snapshot is still added so the count can reach the total; the task
                    // skips null bitmaps.
                    saveWBBeans.add(new SaveWBBean(wbName, snapshot));

                    if (saveWBBeans.size() == toSaveWBs.size()) {
                        KLog.tp(TAG, 4, "save:allFinish");
                        TTBaseActivity currActivity = AppGlobal.currActivity();
                        TTPermissionApply.applyStorage(((TTActivity) currActivity), new TTPermissionApply.PermissionApply() {
                            @Override
                            public void isPermission(boolean isPermission) {
                                if (isPermission) {
                                    new DCSaveWBAsyncTask(null).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, saveWBBeans);
                                }
                            }
                        });
                    }
                }
            });

            // Marked saved when the snapshot is requested, as in saveWB.
            setSaveWBChange(paintBoard.getBoardId(), false);
        }
    }

    /**
     * Name and snapshot of one board, handed to DCSaveWBAsyncTask.
     */
    private static class SaveWBBean {
        private String wbName;
        private Bitmap wbBitmap;

        private SaveWBBean(String wbName, Bitmap wbBitmap) {
            this.wbName = wbName;
            this.wbBitmap = wbBitmap;
        }
    }

    /**
     * Keeps UI data only while a session runs and stores null otherwise. pullDCUICacheData hands
     * it out once and clears it, and clearTmpData drops it when the session ends.
     */
    public void saveDCUICacheData(DCUIOper.DCUICacheData dCUICacheData) {
        this.dCUICacheData = !dCing() ? null : dCUICacheData;
    }
    public DCUIOper.DCUICacheData pullDCUICacheData() {
        DCUIOper.DCUICacheData tmp = dCUICacheData;
        dCUICacheData = null;
        return tmp;
    }
    private DCUIOper.DCUICacheData dCUICacheData;

    /**
     * The flag is set three ways. setStartDCMiningRaw writes it at once, setStartDCMiningDelay
     * writes it after ms on the main handler, and setStartDCMining posts with no delay, so the new
     * value is seen only after tasks already queued.
     */
    private boolean startDCMining;
    public void setStartDCMining(boolean bMining) {
        setStartDCMiningDelay(bMining, 0L);
    }
    public void setStartDCMiningRaw(boolean bMining) {
        this.startDCMining = bMining;
    }
    public void setStartDCMiningDelay(final boolean bMining, long ms) {
        dCHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startDCMining = bMining;
            }
        }, ms);
    }
    public boolean isStartDCMining() {
        return startDCMining;
    }

    /**
     * False for the app whose root directory name equals the fixed string below; otherwise the
     * account's isEnableDCS(false) decides.
     */
    public static boolean isRight4DC() {
        if (TruetouchApplication.getApplication().getApprootDirName().equals(
                "telecomnewvision")) return false;

        return new ClientAccountInformation().isEnableDCS(false);
    }

    public static final String DCS_CONF_ERR_PREFIX = "dcs_conf_err_";
    public static final String CREATE_DC_CONFIRM = "CreateDCConfirm";
    public static final String QUIT_OR_RELEASE_DC_CONFIRM = "QuitOrReleaseDCConfirm";
    /**
     * bOpen true means a session is open and the user is leaving it, while false offers to start
     * one. A terminal that is neither chairman nor WebRTC presenter gets a quit confirmation.
     * Chairman or presenter choose release, quit or cancel. A non-null dialog is registered on the
     * activity under tag.
     */
    public static void pupDCConfirmDialog(boolean bOpen, TTActivity activity, String tag, boolean confirmQuit) {
        if (activity == null) return;

        DialogFragment dialogFragment = null;

        if (bOpen) {
            if (!VConferenceManager.isChairMan()
                    && !WebRtcSurfaceManager.getInstance().selfIsPresenter()) {
                final String msg = activity.getString(R.string.skywalker_dc_quit_dc_or_not);
                // With confirmQuit the confirmation is always shown and the save check runs on
                // click. Without it the confirmation appears only when everything is already
                // saved; otherwise the save dialog opens directly.
                if (confirmQuit) {
                    dialogFragment = IosNormalDialogFragment.showNow(
                            activity.getSupportFragmentManager(),
                            tag,
                            null,
                            msg,
                            null, (view) -> {},
                            null, (view) -> {
                                // Action for a plain member: DC_QUIT in an MCC call, and
                                // DC_RELEASE otherwise, including a P2P call or no call state.
                                EmDCQuitOrRelease emDCQuitOrRelease = VConferenceManager.currTMtCallLinkSate != null && VConferenceManager.currTMtCallLinkSate.isMCC() ?
                                        EmDCQuitOrRelease.DC_QUIT : EmDCQuitOrRelease.DC_RELEASE;
                                if (getInstance().allWBsSaved()) {
                                    doDataCollaboration(emDCQuitOrRelease, null);
                                } else {
                                    pupDCSaveWbsDialog(activity, emDCQuitOrRelease, null, null);
                                }
                            }, false
                    );
                } else if (getInstance().allWBsSaved()) {
                    dialogFragment = IosNormalDialogFragment.showNow(
                            activity.getSupportFragmentManager(),
                            tag,
                            null,
                            msg,
                            null, (view) -> {},
                            null, (view) -> {
                                EmDCQuitOrRelease emDCQuitOrRelease = VConferenceManager.currTMtCallLinkSate != null && VConferenceManager.currTMtCallLinkSate.isMCC() ?
                                        EmDCQuitOrRelease.DC_QUIT : EmDCQuitOrRelease.DC_RELEASE;
                                doDataCollaboration(emDCQuitOrRelease, null);
                            }, false
                    );
                } else {
                    // No confirmation here: the save dialog opens at once and registers itself, so
                    // dialogFragment stays null.
                    final EmDCQuitOrRelease emDCQuitOrRelease = VConferenceManager.currTMtCallLinkSate != null && VConferenceManager.currTMtCallLinkSate.isMCC() ?
                            EmDCQuitOrRelease.DC_QUIT : EmDCQuitOrRelease.DC_RELEASE;
                    pupDCSaveWbsDialog(activity, emDCQuitOrRelease, null, null);
                }
            } else {
                final String msg = activity.getString(R.string.skywalker_dc_choose_click);
                dialogFragment = IosListDialogFragment.showNow(
                        activity.getSupportFragmentManager(),
                        tag,
                        msg,
                        new ItemContent(R.string.skywalker_dc_release, view -> {
                            if (getInstance().allWBsSaved()) {
                                doDataCollaboration(EmDCQuitOrRelease.DC_RELEASE, null);
                            } else {
                                pupDCSaveWbsDialog(activity, EmDCQuitOrRelease.DC_RELEASE, null, null);
                            }
                        }),
                        new ItemContent(R.string.skywalker_dc_quit, view -> {
                            if (getInstance().allWBsSaved()) {
                                doDataCollaboration(EmDCQuitOrRelease.DC_QUIT, null);
                            } else {
                                pupDCSaveWbsDialog(activity, EmDCQuitOrRelease.DC_QUIT, null, null);
                            }
                        }),
                        new ItemContent(R.string.skywalker_cancel, view -> {})
                );
            }
        } else {
            dialogFragment = IosNormalDialogFragment.showNow(
                    activity.getSupportFragmentManager(),
                    tag,
                    null,
                    activity.getString(R.string.skywalker_dc_create_dc_or_not),
                    null, (view) -> {},
                    activity.getString(R.string.skywalker_dc_open), (view) -> {
                        // Starts or joins using the current call's conference or peer E164.
                        dCSStartReq();
                    }, false
            );
        }

        // Null only in the branch that opened the save dialog, which registers its own fragment.
        if (dialogFragment == null) return;

        activity.setDialogFragment(dialogFragment, tag, true);
    }

    /**
     * Picks the id to start with: the WebRTC conference E164, else the peer E164 in a P2P call or
     * the conference E164 in an MCC call. Any other or missing call state, or a missing peer or
     * conference info, does nothing.
     */
    private static void dCSStartReq() {
        if (WebRtcSurfaceManager.isWebRtcPro()) {
            dCSStartReq(WebRtcSurfaceManager.getInstance().getConfInfo().getConfE164());
            return;
        }

        TMtCallLinkSate currTMtCallLinkSate = VConferenceManager.currTMtCallLinkSate;
        if (currTMtCallLinkSate == null) return;

        if (currTMtCallLinkSate.isP2P()) {
            String peerE164 = VConferenceManager.mCallPeerE164Num;
            if (peerE164 == null) return;

            dCSStartReq(peerE164);
        } else if (currTMtCallLinkSate.isMCC()) {
            TMtConfInfo confInfo = VConferenceManager.mConfInfo;
            if (confInfo == null) return;

            dCSStartReq(confInfo.achConfE164);
        }
    }

    /**
     * Under WebRTC the request is an MCC session with no member list. In a P2P call the list holds
     * one DCMember for confE164, which on the P2P path of dCSStartReq() is the peer's number. In
     * an MCC call mConfInfo must be present and the list is sent empty. The conference name and
     * creator are always sent empty.
     */
    private static void dCSStartReq(String confE164) {
        if (WebRtcSurfaceManager.isWebRtcPro()) {
            getInstance().startDC(confE164, "", EConfType.MCC, "", null);
            return;
        }

        TMtCallLinkSate currTMtCallLinkSate = VConferenceManager.currTMtCallLinkSate;
        if (currTMtCallLinkSate == null) return;

        final EConfType emConfType;
        final List<DCMember> dcMemberList = new ArrayList<>();

        if (currTMtCallLinkSate.isP2P()) {
            dcMemberList.add(new DCMember(confE164,
                    "",
                    ETerminalType.Unknown,
                    false,
                    false,
                    false
            ));
            emConfType = EConfType.P2P;
        } else if (currTMtCallLinkSate.isMCC()) {
            if (VConferenceManager.mConfInfo == null) return;

            emConfType = EConfType.MCC;
        } else {
            return;
        }

        getInstance().startDC(confE164, "", emConfType, "", dcMemberList);
    }

    /**
     * If every board is empty, no dialog is shown and the action and afterProcess run at once.
     * Otherwise Save and Don't save both set noNeedSaveAllWBs, run the quit or release, then run
     * afterProcess, while Cancel does nothing.
     */
    public static void pupDCSaveWbsDialog(TTActivity activity, EmDCQuitOrRelease emDCQuitOrRelease, VConferenceManager.EmHangupOrEndVConf emHangupOrEndVConf, Runnable afterProcess) {
        if (activity == null) return;

        if (getInstance().allWBsEmpty()) {
            getInstance().setNoNeedSaveAllWBs(true);

            doDataCollaboration(emDCQuitOrRelease, emHangupOrEndVConf);

            if (afterProcess != null) {
                afterProcess.run();
            }

            return;
        }

        DialogFragment dialogFragment = IosListDialogFragment.showNow(
                activity.getSupportFragmentManager(),
                DC_SAVE_WBS,
                activity.getString(R.string.skywalker_dc_save_all_wbs_or_not),
                new ItemContent(R.string.skywalker_save, view -> {
                    // saveAllWBs must run before the flag is set, since it returns immediately
                    // once noNeedSaveAllWBs is true; after that, any further saveAllWBs call this
                    // session returns at once.
                    getInstance().saveAllWBs();

                    getInstance().setNoNeedSaveAllWBs(true);

                    doDataCollaboration(emDCQuitOrRelease, emHangupOrEndVConf);

                    if (afterProcess != null) {
                        afterProcess.run();
                    }
                }),
                new ItemContent(R.string.skywalker_dont_save, view -> {
                    getInstance().setNoNeedSaveAllWBs(true);

                    doDataCollaboration(emDCQuitOrRelease, emHangupOrEndVConf);

                    if (afterProcess != null) {
                        afterProcess.run();
                    }
                }),
                new ItemContent(R.string.skywalker_cancel, view -> {})
        );
        activity.setDialogFragment(dialogFragment, DC_SAVE_WBS, true);
    }
    public static final String DC_SAVE_WBS = "DCSaveWbsDialog", DC_SAVE_WB = "DCSaveWbDialog";
    /**
     * An empty board is deleted without asking. Save requests the snapshot before the delete
     * request; both Save and Don't save then delete the board and switch to a neighbour through
     * deleteWBAndSwitch.
     */
    public static void popSaveWBDialog(TTActivity activity, Fragment currFragment, IPaintBoard paintBoard, DCUIOper dcuiOper) {
        if (activity == null || currFragment == null || paintBoard == null) return;

        if (paintBoard.isEmpty()) {
            getInstance().deleteWBAndSwitch(paintBoard.getBoardId());
            return;
        }

        DialogFragment dialogFragment = IosListDialogFragment.showNow(
                activity.getSupportFragmentManager(),
                DC_SAVE_WB,
                activity.getString(R.string.skywalker_dc_save_wb_or_not, activity.getString(R.string.skywalker_white_board_pre)+paintBoard.getBoardInfo().getAnonyId()),
                new ItemContent(R.string.skywalker_save, view -> {
                    getInstance().saveWB(paintBoard, dcuiOper, activity, currFragment);
                    getInstance().deleteWBAndSwitch(paintBoard.getBoardId());
                }),
                new ItemContent(R.string.skywalker_dont_save, view -> {
                    getInstance().deleteWBAndSwitch(paintBoard.getBoardId());
                }),
                new ItemContent(R.string.skywalker_cancel, view -> {})
        );
        activity.setDialogFragment(dialogFragment, DC_SAVE_WB, true);
    }
    /**
     * Saves without asking when any board has content, then sets the flag and quits or releases;
     * when every board is empty the save is skipped.
     */
    public static void saveAndExitDC(EmDCQuitOrRelease emDCQuitOrRelease, VConferenceManager.EmHangupOrEndVConf emHangupOrEndVConf) {
        if (!getInstance().allWBsEmpty()) {
            getInstance().saveAllWBs();
        }

        getInstance().setNoNeedSaveAllWBs(true);

        doDataCollaboration(emDCQuitOrRelease, emHangupOrEndVConf);

    }

    /**
     * A null action does nothing. DC_QUIT passes true only for VCONF_HANGUP, so a null hangup
     * value gives false; DC_RELEASE ignores emHangupOrEndVConf. Both do nothing when no session
     * runs.
     */
    public static void doDataCollaboration(EmDCQuitOrRelease emDCQuitOrRelease, VConferenceManager.EmHangupOrEndVConf emHangupOrEndVConf) {
        if (emDCQuitOrRelease == null) return;

        switch (emDCQuitOrRelease) {
            case DC_QUIT:
                getInstance().quitDCConf(emHangupOrEndVConf == VConferenceManager.EmHangupOrEndVConf.VCONF_HANGUP);
                break;
            case DC_RELEASE:
                getInstance().releaseDCConf();
                break;
        }
    }

    // <editor-fold desc="数据协作会话相关接口">

    private void doLogin() {
        // Logs out first. When the logout answer arrives, success or not, the login session is
        // marked DESTROYED and the login is sent as a pad or phone terminal, depending on
        // isTablet().
        dCManager.logout(new IResultListener() {
            @Override
            public LifecycleOwner getLifecycleOwner() {
                return loggedSession;
            }

            @Override
            public void onArrive(boolean success) {
                setLifecycleState(loggedSession.lifecycleRegistry, Lifecycle.State.DESTROYED);

                dCManager.login(TTBaseApplicationImpl.getApplication().isTablet() ? ETerminalType.TrueLinkAndroidPad : ETerminalType.TrueLinkAndroidPhone, new IResultListener() {
                    @Override
                    public LifecycleOwner getLifecycleOwner() {
                        return loggedSession;
                    }

                    @Override
                    public void onSuccess(Object data) {
                        // After login the session moves to CREATED, and a listener is added that
                        // joins any collaboration the server reports as created, except for a
                        // WebRTC audience member.
                        setLifecycleState(loggedSession.lifecycleRegistry, Lifecycle.State.CREATED);

                        dCManager.addNtfListener(new INtfListener[]{
                                (DataCollaborateManager.DcCreatedListener) dcConfInfo -> {
                                    WebRtcManager.Conferee myselfConferee = WebRtcSurfaceManager.getInstance().getMyselfConferee();
                                    if (myselfConferee != null && myselfConferee.isAudience()) return;

                                    dCSStartReq(dcConfInfo.getConfE164());
                                }
                        });
                    }

                    @Override
                    public void onFailed(int errCode, Object errData) {
                        KLog.tp(TAG, 4, "login:onFailed=="+errCode+" <-- DCSDK");
                        // Only the disconnect code shows a toast, centred in landscape and at the
                        // bottom otherwise; other failures are only logged.
                        if (errCode == EmDcsConnectErrCode.emLoginDisconnect.getValue()) {
                            Activity activity = AppGlobal.currActivity();
                            if (isScreenLandscape(activity)) {
                                DCToast.getInstance(context).centerShow(context.getString(R.string.dcs_server_disconnect), context.getResources().getDrawable(R.drawable.exclamation_mark));
                            } else {
                                DCToast.getInstance(context).bottomCHShow(context.getString(R.string.dcs_server_disconnect), context.getResources().getDrawable(R.drawable.exclamation_mark), 127);
                            }
                        }
                    }
                });
            }
        });
    }
    private void doLogout() {
        dCManager.logout(new IResultListener() {
            @Override
            public LifecycleOwner getLifecycleOwner() {
                return loggedSession;
            }

            @Override
            public void onArrive(boolean success) {
                // A login session still INITIALIZED was never logged in, so the DESTROYED step is
                // skipped.
                if (loggedSession.lifecycleRegistry.getCurrentState() == Lifecycle.State.INITIALIZED) return;
                setLifecycleState(loggedSession.lifecycleRegistry, Lifecycle.State.DESTROYED);
            }
        });
    }
    /**
     * Starts in EDcMode.Auto. On success the conference session lifecycle must first reach
     * CREATED; if that fails, the start is reported as failed with code -1. createDC runs before
     * newBoardAndSwitch because boardCreated needs the painter it builds, and a creator then adds
     * and switches to a first board. A null result does nothing.
     */
    private void doStartCollaborate(String confE164, String confName, EConfType emConfType, String creatorE164, List<DCMember> dcMemberList) {
        dCManager.startCollaborate(confE164, confName, EDcMode.Auto, emConfType, creatorE164, dcMemberList, new IResultListener() {
            @Override
            public void onSuccess(Object confInfo) {
                KLog.tp(TAG, 4, "startDc:onSuccess=="+confInfo+" <-- DCSDK");
                if (confInfo == null) return;

                if (!setLifecycleState(confSessionLifecycleRegistry, Lifecycle.State.CREATED)) {
                    createDC(false, -1);
                    return;
                }

                createDC(true, -1);

                if (((DcConfInfo) confInfo).isCreator()) {
                    newBoardAndSwitch();
                }

                regConfSessionListeners();
            }

            @Override
            public void onFailed(int errCode, Object data) {
                KLog.tp(TAG, 4, "startDc:onFailed=="+errCode+" <-- DCSDK");
                createDC(false, errCode);
            }
        });
    }
    /**
     * onArrive closes the conference session lifecycle whatever the result. Only success ends the
     * session locally; failure or timeout reports quitDC(false) and leaves the session running.
     */
    private void doQuitCollaborate(boolean bQuit) {
        dCManager.quitCollaborate(bQuit, new IResultListener() {
            @Override
            public void onArrive(boolean bSuccess) {
                setLifecycleState(confSessionLifecycleRegistry, Lifecycle.State.DESTROYED);
            }

            @Override
            public void onSuccess(Object data) {
                KLog.tp(TAG, 4, "quitDcConf:onSuccess=="+data+" <-- DCSDK");

                emDCState = EmDCState.DC_END;
                if (onDCSurfaceListener != null) {
                    onDCSurfaceListener.quitDC(true);
                }
                clearTmpData();
            }

            @Override
            public void onFailed(int errCode, Object data) {
                KLog.tp(TAG, 4, "quitDcConf:onFailed=="+errCode+" <-- DCSDK");
                if (onDCSurfaceListener != null) {
                    onDCSurfaceListener.quitDC(false);
                }
            }

            @Override
            public void onTimeout() {
                KLog.tp(TAG, 4, "quitDcConf:onTimeout <-- DCSDK");
                if (onDCSurfaceListener != null) {
                    onDCSurfaceListener.quitDC(false);
                }
            }
        });
    }
    /**
     * Success releases locally with needToSaveAllWBs false, whereas a release announced by the
     * server in onDcReleased passes true.
     */
    private void doFinishCollaborate() {
        dCManager.finishCollaborate(new IResultListener() {
            @Override
            public void onArrive(boolean bSuccess) {
                setLifecycleState(confSessionLifecycleRegistry, Lifecycle.State.DESTROYED);
            }

            @Override
            public void onSuccess(Object o) {
                KLog.tp(TAG, 4, "releaseDcConf:onSuccess=="+o+" <-- DCSDK");
                releaseDC(EmDCRelease.DC_RELEASE, false);
            }
        });
    }

    /**
     * Registered after each successful start, once createDC has run, so the painter exists when
     * board and paint notifications arrive.
     */
    private void regConfSessionListeners() {
        dCManager.addNtfListener(new INtfListener[]{
            new DataCollaborateManager.SyncProgressListener() {
                @Override
                public void onOverallProgress(int synSum, int totalCount, int progress, boolean finish) {
                }
                @Override
                public void onProgress(String boardId, int progress, boolean finish) {
                }
            },
            new DataCollaborateManager.OperatorChangedListener() {
                // Join, leave and operator notifications keep dcSimpleMembers current; operator
                // changes also update the local role when they name this terminal.
                @Override
                public void onMemberJoined(DCMember dcMember) {
                    updateOrAddDCSimpleMember(dcMember);
                }

                @Override
                public void onMemberLeft(DCMember dcMember) {
                    removeDCSimpleMember(dcMember);
                }

                @Override
                public void onOperatorAdded(List<DCMember> dcMembers) {
                    updateOrAddDCSimpleMembers(dcMembers);

                    doOperatorNtf(EmOperState.ADD, dcMembers);
                }

                @Override
                public void onOperatorDeleted(List<DCMember> dcMembers) {
                    updateOrAddDCSimpleMembers(dcMembers);

                    doOperatorNtf(EmOperState.DEL, dcMembers);
                }
            },
            (DataCollaborateManager.ApplyOperatorListener) dcMember -> {
                // An application is stored and shown only while a surface listener is attached,
                // and is dropped otherwise. Repeat applications from the same E164 are stored and
                // shown once.
                KLog.tp(TAG, 4, "addOperatorEventListener:onApplyOperator=="+dcMember+" <-- DCSDK");
                if (dcMember == null || onDCSurfaceListener == null) return;

                DCSimpleMember alreadyBelongToMembers = Iterators.find(applyOperMembers.iterator(), dcSimpleMember -> dcMember.getE164().equals(dcSimpleMember.e164), null);
                if (alreadyBelongToMembers == null) {
                    DCSimpleMember dcSimpleMember = new DCSimpleMember(dcMember, true);
                    applyOperMembers.add(dcSimpleMember);
                    onDCSurfaceListener.applyOperator(new ArrayList<DCSimpleMember>(){{ add(dcSimpleMember); }});
                }

                // Added at most once per session; clearTmpData removes it and sets the field back
                // to null.
                if (onWebRtcSelfIDListener == null) {
                    // 自己不再是主持人时清空待处理的申请
                    onWebRtcSelfIDListener = confRole -> {
                        if (confRole != 1) {
                            applyOperMembers.clear();
                        }
                    };
                    WebRtcSurfaceManager.getInstance().addOnWebRtcSelfIDListener(onWebRtcSelfIDListener);
                }
            },
            new DataCollaborateManager.BoardOpListener() {
                // Server board events go through the same handlers as local results.
                @Override
                public void onBoardCreated(BoardInfo boardInfo) {
                    KLog.tp(TAG, 4, "addBoardOpListener:onBoardCreated=="+boardInfo+" <-- DCSDK");

                    boardCreated(boardInfo);
                }

                @Override
                public void onBoardDeleted(String boardId) {
                    KLog.tp(TAG, 4, "addBoardOpListener:onBoardDeleted=="+boardId+" <-- DCSDK");
                    boardDeleted(boardId);
                }

                @Override
                public void onBoardSwitched(String boardId) {
                    KLog.tp(TAG, 4, "addBoardOpListener:onBoardSwitched=="+boardId+" <-- DCSDK");
                    boardSwitched(boardId);
                }

                @Override
                public void onAllBoardDeleted() {
                    KLog.tp(TAG, 4, "addBoardOpListener:onAllBoardDeleted <-- DCSDK");
                    allBoardsDeleted();
                }
            },
            new DataCollaborateManager.PaintOpListener() {
                @Override
                public void onPaintOp(OpPaint opPaint) {
                    KLog.tp(TAG, 4, "addPaintOpListener:onPaintOp=="+opPaint+" <-- DCSDK");
                    if (painter != null) {
                        painter.paint(opPaint);
                    }
                }
            },
            new DataCollaborateManager.SettingsChangedListener() {
                @Override
                public void onSettingsChanged(DcConfInfo dcConfInfo) {

                }
            },
            new DataCollaborateManager.DcFinishedListener() {
                @Override
                public void onDcReleased() {
                    KLog.tp(TAG, 4, "addSessionEventListener:onDcReleased <-- DCSDK");
                    setLifecycleState(confSessionLifecycleRegistry, Lifecycle.State.DESTROYED);

                    releaseDC(EmDCRelease.DC_RELEASE, true);

                    setStartDCMiningRaw(false);
                }
            },
        });
    }
    //</editor-fold>

    /**
     * 获取白板成员列表
     * @return
     */
    public List<DCSimpleMember> getDCSimpleMembers() {
        // Returns the live list rather than a copy; it changes as notifications arrive and is
        // emptied when a session is cleared.
        return dcSimpleMembers;
    }
    private final List<DCSimpleMember> dcSimpleMembers = new ArrayList<>();

    /**
     * Matches each member by E164: new members are added without a name, and existing ones only
     * get bOperator updated. Listeners are told once after the whole batch, and each receives the
     * live list.
     */
    private void updateOrAddDCSimpleMembers(List<DCMember> dcMemberList) {
        for (DCMember dcMember : dcMemberList) {
            DCSimpleMember alreadyBelongToMembers = Iterators.find(dcSimpleMembers.iterator(), dcSimpleMember -> dcSimpleMember.e164.equals(dcMember.getE164()), null);

            if (alreadyBelongToMembers == null) {
                dcSimpleMembers.add(new DCSimpleMember(dcMember, false));
            } else {
                alreadyBelongToMembers.bOperator = dcMember.isbOperator();
            }
        }

        for (OnDCSimpleMembersListener onDCSimpleMembersListener : onDCSimpleMembersListeners) {
            onDCSimpleMembersListener.update(dcSimpleMembers);
        }
    }
    private void updateOrAddDCSimpleMember(DCMember dcMember) {
        DCSimpleMember alreadyBelongToMembers = Iterators.find(dcSimpleMembers.iterator(), dcSimpleMember -> dcSimpleMember.e164.equals(dcMember.getE164()), null);

        if (alreadyBelongToMembers == null) {
            dcSimpleMembers.add(new DCSimpleMember(dcMember, false));
        } else {
            alreadyBelongToMembers.bOperator = dcMember.isbOperator();
        }

        for (OnDCSimpleMembersListener onDCSimpleMembersListener : onDCSimpleMembersListeners) {
            onDCSimpleMembersListener.update(dcSimpleMembers);
        }
    }
    /**
     * Used after the local operator request succeeds; an E164 not yet in the list is added with no
     * name.
     */
    private void updateOrAddDCSimpleMember(String e164, boolean bOperator) {
        DCSimpleMember alreadyBelongToMembers = Iterators.find(dcSimpleMembers.iterator(), dcSimpleMember -> dcSimpleMember.e164.equals(e164), null);

        if (alreadyBelongToMembers == null) {
            dcSimpleMembers.add(new DCSimpleMember(e164, bOperator));
        } else {
            alreadyBelongToMembers.bOperator = bOperator;
        }

        for (OnDCSimpleMembersListener onDCSimpleMembersListener : onDCSimpleMembersListeners) {
            onDCSimpleMembersListener.update(dcSimpleMembers);
        }
    }
    private void updateOrAddDCSimpleMember(List<String> e164List, boolean bOperator) {
        for (String e164 : e164List) {
            DCSimpleMember alreadyBelongToMembers = Iterators.find(dcSimpleMembers.iterator(), dcSimpleMember -> dcSimpleMember.e164.equals(e164), null);

            if (alreadyBelongToMembers == null) {
                dcSimpleMembers.add(new DCSimpleMember(e164, bOperator));
            } else {
                alreadyBelongToMembers.bOperator = bOperator;
            }
        }

        for (OnDCSimpleMembersListener onDCSimpleMembersListener : onDCSimpleMembersListeners) {
            onDCSimpleMembersListener.update(dcSimpleMembers);
        }
    }
    /**
     * Removes every entry with the member's E164, then notifies.
     */
    private void removeDCSimpleMember(DCMember dcMember) {
        Iterators.removeIf(dcSimpleMembers.iterator(), (dcSimpleMember) -> dcSimpleMember.e164.equals(dcMember.getE164()));

        for (OnDCSimpleMembersListener onDCSimpleMembersListener : onDCSimpleMembersListeners) {
            onDCSimpleMembersListener.update(dcSimpleMembers);
        }
    }
    private void clearDCSimpleMembers() {
        dcSimpleMembers.clear();

        for (OnDCSimpleMembersListener onDCSimpleMembersListener : onDCSimpleMembersListeners) {
            onDCSimpleMembersListener.update(dcSimpleMembers);
        }
    }

    public interface OnDCSimpleMembersListener {
        void update(List<DCSimpleMember> dcSimpleMembers);
    }
    private final List<OnDCSimpleMembersListener> onDCSimpleMembersListeners = new ArrayList<>();
    /**
     * Posted; the listener is given the current list at once instead of waiting for the next
     * change. Null is ignored, and a listener added twice is notified twice.
     */
    public void addOnDCSimpleMembersListener(OnDCSimpleMembersListener l) {
        KLog.tp(TAG, 2, "addOnDCSimpleMembersListener: "+l);

        dCHandler.post(() -> {
            if (l == null) return;

            onDCSimpleMembersListeners.add(l);
            l.update(dcSimpleMembers);
        });
    }
    /**
     * Removes only the first matching registration.
     */
    public void removeOnDCSimpleMembersListener(OnDCSimpleMembersListener l) {
        KLog.tp(TAG, 2, "removeOnDCSimpleMembersListener: "+l);

        dCHandler.post(() -> {
            if (l == null) return;

            onDCSimpleMembersListeners.remove(l);
        });
    }

    /**
     * DC_IDLE until the first start, DC_START after a successful createDC, DC_END after a release
     * or a successful quit; a later start moves it back to DC_START.
     */
    private enum EmDCState {
        DC_IDLE,
        DC_START,
        DC_END,
    }

    private EmDCState emDCState = EmDCState.DC_IDLE;

    /**
     * Writes snapshots as PNG files in the background and reports back on the main thread. The UI
     * object is held through a WeakReference, so the task does not keep it reachable; when it is
     * gone, a toast is shown instead.
     */
    private static class DCSaveWBAsyncTask extends AsyncTask<List<SaveWBBean>, Void, List<File>> {

        private WeakReference<DCUIOper> dcuiOperRef;

        private DCSaveWBAsyncTask(DCUIOper dcuiSW) {
            this.dcuiOperRef = new WeakReference<>(dcuiSW);
        }

        @Override
        protected List<File> doInBackground(List<SaveWBBean>... lists) {
            // Returns null, so nothing is reported, when there is no argument, the SD card cannot
            // be used, the list is empty or the folder cannot be created.
            if (lists.length == 0) return null;

            if (!PcSDcardUtil.isCanUseSD()) return null;

            List<SaveWBBean> saveWBs = lists[0];
            if (saveWBs == null || saveWBs.isEmpty()) return null;

            File folder = TTPathManager.createFolderOnAppDir(TruetouchGlobal.getContext().getResources().getString(R.string.dcs_save_wb_dir_name));
            if (folder == null) return null;

            List<File> saveFiles = new ArrayList<>();

            for (SaveWBBean saveWB : saveWBs) {
                Bitmap bitmap = saveWB.wbBitmap;
                if (bitmap == null) continue;

                // The file name is the board name followed by the current time as yyyyMMddHHmmss
                // and the .png suffix.
                File pic = new File(folder, saveWB.wbName + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".png");
                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(pic);
                    // The quality value has no effect for lossless PNG. A file is listed only if
                    // no IOException occurred, and the stream is closed in finally whether or not
                    // writing worked.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    saveFiles.add(pic);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (fileOutputStream != null)
                            fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            return saveFiles;
        }

        @Override
        protected void onPostExecute(List<File> fileList) {
            if (fileList == null || fileList.isEmpty()) return;

            DCUIOper dcuiSW = dcuiOperRef.get();
            if (dcuiSW == null) {
                //后台保存提示语
                TTBaseActivity activity = AppGlobal.currActivity();
                if (activity != null) {
                    if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                        DCToast.getInstance(activity).centerShow(activity.getString(R.string.skywalker_dc_saved_to_album), activity.getResources().getDrawable(R.drawable.skywalker_hook_green_deep));
                    } else {
                        DCToast.getInstance(activity).bottomCHShow(activity.getString(R.string.skywalker_dc_saved_to_album), activity.getResources().getDrawable(R.drawable.skywalker_hook_green_deep), 127);
                    }
                }
            } else {
                AutoHideTextView saveWBSuccessTipView = dcuiSW.getSaveWBSuccessTipView();
                if (saveWBSuccessTipView != null) {
                    Drawable hook = saveWBSuccessTipView.getResources().getDrawable(R.drawable.skywalker_hook_green_deep);
                    // setCompoundDrawables draws nothing without bounds, so they are set to the
                    // drawable's intrinsic size.
                    hook.setBounds(0,0,hook.getIntrinsicWidth(),hook.getIntrinsicHeight());
                    saveWBSuccessTipView.setCompoundDrawables(hook,null,null,null);
                    saveWBSuccessTipView.setText(R.string.skywalker_dc_saved_to_album);
                    saveWBSuccessTipView.setVisibilityWithAnim(View.VISIBLE);
                }
            }

            for (File saveFile : fileList) {
                TruetouchGlobal.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(saveFile)));
            }
        }
    }

    /**
     * Lifecycle owner for the server login, separate from the conference session owned by the
     * outer class; doLogin and doLogout move it between CREATED and DESTROYED.
     */
    private LoggedSession loggedSession = new LoggedSession();

    private static class LoggedSession implements LifecycleOwner {

        private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

        @Override
        public Lifecycle getLifecycle() {
            return lifecycleRegistry;
        }
    }

    /**
     * Sets the registry state and reports whether that worked. Any exception from setCurrentState
     * is logged and turned into false, which doStartCollaborate treats as a failed start.
     */
    private static boolean setLifecycleState(LifecycleRegistry lifecycleRegistry, Lifecycle.State state) {
        Lifecycle.State oldState = lifecycleRegistry.getCurrentState();

        try {
            lifecycleRegistry.setCurrentState(state);
            KLog.p(2, "switch Lifecycle state of %s success: oldState=%s, newState=%s", lifecycleRegistry, oldState, state);
            return true;
        } catch (Exception e) {
            KLog.p(4, "switch Lifecycle state of %s failed: oldState=%s, newState=%s", lifecycleRegistry, oldState, state);
            return false;
        }
    }

}
