/*
 * Each request method opens a named Caster session for its listener and sends one DcMsg request
 * with its native parameters. Most of them pass an IRspProcessor that turns the reply into
 * reportSuccess or reportFailed. The confE164 field carries the collaboration's conference number
 * between calls: startCollaborate sets it, a successful quit or finish and the DcReleased
 * notification clear it, and board, operator and paint requests send it. onNtf converts each
 * incoming notification into a bean and reports it to the matching listener interface declared at
 * the end. The private helpers convert between beans and transfer structs in both directions.
 */
package com.dallalix.vconf.sdk.datacollaborate;

import android.app.Application;
import android.graphics.PointF;
import android.graphics.RectF;

import com.dallalix.vconf.sdk.amulet.Caster;
import com.dallalix.vconf.sdk.amulet.INtfListener;
import com.dallalix.vconf.sdk.amulet.IResultListener;
import com.dallalix.vconf.sdk.amulet.IRspProcessor;
import com.dallalix.vconf.sdk.datacollaborate.bean.BoardInfo;
import com.dallalix.vconf.sdk.datacollaborate.bean.DCMember;
import com.dallalix.vconf.sdk.datacollaborate.bean.DcConfInfo;
import com.dallalix.vconf.sdk.datacollaborate.bean.EConfType;
import com.dallalix.vconf.sdk.datacollaborate.bean.EDcMode;
import com.dallalix.vconf.sdk.datacollaborate.bean.ETerminalType;
import com.dallalix.vconf.sdk.datacollaborate.bean.OpPaint;
import com.dallalix.vconf.sdk.datacollaborate.bean.transfer.EmDcsConfMode;
import com.dallalix.vconf.sdk.datacollaborate.bean.transfer.EmDcsConfType;
import com.dallalix.vconf.sdk.datacollaborate.bean.transfer.EmDcsType;
import com.dallalix.vconf.sdk.datacollaborate.bean.transfer.TDCSBoardInfo;
import com.dallalix.vconf.sdk.datacollaborate.bean.transfer.TDCSBoardResult;
import com.dallalix.vconf.sdk.datacollaborate.bean.transfer.TDCSBoardRsp;
import com.dallalix.vconf.sdk.datacollaborate.bean.transfer.TDCSConfUserInfo;
import com.dallalix.vconf.sdk.datacollaborate.bean.transfer.TDCSCreateConf;
import com.dallalix.vconf.sdk.datacollaborate.bean.transfer.TDCSCreateConfResult;
import com.dallalix.vconf.sdk.datacollaborate.bean.transfer.TDCSNewWhiteBoard;
import com.dallalix.vconf.sdk.datacollaborate.bean.transfer.TDCSOperContent;
import com.dallalix.vconf.sdk.datacollaborate.bean.transfer.TDCSOperNtf;
import com.dallalix.vconf.sdk.datacollaborate.bean.transfer.TDCSOperReq;
import com.dallalix.vconf.sdk.datacollaborate.bean.transfer.TDCSOperator;
import com.dallalix.vconf.sdk.datacollaborate.bean.transfer.TDCSRegInfo;
import com.dallalix.vconf.sdk.datacollaborate.bean.transfer.TDCSResult;
import com.dallalix.vconf.sdk.datacollaborate.bean.transfer.TDCSSvrAddr;
import com.dallalix.vconf.sdk.datacollaborate.bean.transfer.TDCSUserInfo;
import com.dallalix.vconf.sdk.datacollaborate.bean.transfer.TDCSUserInfos;
import com.dallalix.vconf.sdk.datacollaborate.bean.transfer.TDCSWbColorPen;
import com.dallalix.vconf.sdk.datacollaborate.bean.transfer.TDCSWbColorPenOperInfo;
import com.dallalix.vconf.sdk.datacollaborate.bean.transfer.TDCSWbEntity;
import com.dallalix.vconf.sdk.datacollaborate.bean.transfer.TDCSWbEraseCreateGraphs;
import com.dallalix.vconf.sdk.datacollaborate.bean.transfer.TDCSWbImage;
import com.dallalix.vconf.sdk.datacollaborate.bean.transfer.TDCSWbImageOperInfo;
import com.dallalix.vconf.sdk.datacollaborate.bean.transfer.TDCSWbPoint;
import com.dallalix.vconf.sdk.datacollaborate.bean.transfer.TDCSWbReginEraseOperInfo;
import com.dallalix.vconf.sdk.datacollaborate.bean.transfer.TDCSWbTabPageIdInfo;
import com.dallalix.vconf.sdk.log.KLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Data collaboration (shared whiteboards) of a conference: log in to the data collaboration
 * server, start or join the collaboration of a conference, manage its boards and who may draw,
 * and pass painting operations between members. Requests go through the amulet runtime to the
 * DcsCtrl natives named in MagicBook$$Impl. Main thread only.
 */
public class DataCollaborateManager extends Caster<DcMsg> {

    /** Failure code when the chairman refused this terminal's request to draw. */
    public static final int ERR_OPERATOR_REJECTED = -6;
    /**
     * The failure code used when a board reply has no MainParam to take a code from, and when a
     * paint op is of none of the known kinds.
     */
    public static final int ERR_FAILED = -1;

    /**
     * The instance is created lazily on the first getInstance call and reused after that.
     */
    private static DataCollaborateManager instance;

    /**
     * Conference number of the collaboration joined, taken from the CreateConf reply. It is null
     * before any start and after a quit, a finish or a release, and requests made then send null.
     */
    private String confE164;

    private DataCollaborateManager() {
    }

    /**
     * The context is not read here. The first call creates the instance under the class lock, and
     * every later call returns that same instance whatever it passes.
     */
    public static synchronized DataCollaborateManager getInstance(Application context) {
        if (instance == null) {
            instance = new DataCollaborateManager();
        }
        return instance;
    }

    /////////////////////////////////////////////////////////////////////////////////////////
    // Login

    /**
     * Reads the server address the terminal is configured with and logs in to it.
     */
    public void login(ETerminalType terminalType, IResultListener resultListener) {
        // This session carries two requests: first GetServerAddr, then Login from its onReqSent.
        int sid = createSession("login", resultListener, terminalType);
        // Auto finish is switched off because the first step reports nothing. The session's result
        // comes only from the Login reply, which is handled by resultRsp.
        setAutoFinish(sid, false);
        req(sid, DcMsg.GetServerAddr, new IRspProcessor<DcMsg>() {
            @Override
            public void onReqSent(int s, String sn, Object outputPara) {
                // The server address arrives as the native call's output parameter. Any other
                // value, null included, falls back to new TDCSSvrAddr(0, 0).
                TDCSSvrAddr addr = outputPara instanceof TDCSSvrAddr ? (TDCSSvrAddr) outputPara : new TDCSSvrAddr(0, 0);
                String ip;
                long dwIp;
                // bUseDefAddr selects either the default domain and ip pair or the custom pair;
                // the two are never mixed.
                if (addr.bUseDefAddr) {
                    ip = addr.achDomain;
                    dwIp = addr.dwIp;
                } else {
                    ip = addr.achCustomDomain;
                    dwIp = addr.dwCustomIp;
                }
                // Without a domain name, the numeric address of the chosen pair is turned into
                // dotted form.
                if (ip == null || ip.isEmpty()) {
                    ip = ipString(dwIp);
                }
                // Login is sent on the same session s, so its reply settles the listener passed to
                // login.
                req(s, DcMsg.Login, resultRsp(null), new TDCSRegInfo(ip, addr.dwPort, toDcsType(terminalType)));
            }

            // GetServerAddr replies are left unhandled; all the work of that step happens in
            // onReqSent.
            @Override
            public void onRsp(int s, String sn, DcMsg rspId, Object rspContent, boolean[] isConsumed) {
            }
        });
    }

    /**
     * The result is plain success with null, or failure with the reply's error code.
     */
    public void logout(IResultListener resultListener) {
        int sid = createSession("logout", resultListener);
        req(sid, DcMsg.Logout, resultRsp(null));
    }

    /////////////////////////////////////////////////////////////////////////////////////////
    // The collaboration of a conference

    /**
     * Reports (as the result) whether the conference has a data collaboration.
     */
    public void queryCollaborateExistsOrNot(String confE164, IResultListener resultListener) {
        // confE164 is captured by the lambda below and compared with the number in the reply.
        int sid = createSession("queryCollaborateExistsOrNot", resultListener, confE164);
        req(sid, DcMsg.QueryConfInfo, (s, sn, rspId, rsp, consumed) -> {
            TDCSCreateConfResult r = (TDCSCreateConfResult) rsp;
            // The result is true only when the server reports success for the very conference
            // asked about. A null confE164 always gives false, and so does a reply for another
            // number, such as 1234 against 5678.
            reportSuccess(s, r.bSuccess && confE164 != null && confE164.equals(r.achConfE164));
        });
    }

    /**
     * Starts the collaboration of the conference, or joins it when it runs already. The result is
     * its DcConfInfo.
     */
    public void startCollaborate(String confE164, String confName, EDcMode mode, EConfType confType,
                                 String creatorE164, List<DCMember> members, IResultListener resultListener) {
        TDCSCreateConf p = new TDCSCreateConf();
        p.achConfE164 = confE164;
        p.achConfName = confName;
        // Only EDcMode.Auto maps to auto mode; any other value, null included, maps to manage
        // mode. Likewise, anything but P2P maps to MCC.
        p.emConfMode = mode == EDcMode.Auto ? EmDcsConfMode.emConfModeAuto : EmDcsConfMode.emConfModeManage;
        p.emConfType = confType == EConfType.P2P ? EmDcsConfType.emConfTypeP2P : EmDcsConfType.emConfTypeMCC;
        p.achConfAdminE164 = creatorE164;
        p.atUserList = new ArrayList<>();
        // Null members gives an empty user list, with dwListNum 0.
        if (members != null) {
            for (DCMember m : members) {
                p.atUserList.add(toUser(m.getE164(), m.getName(), m.getType(), m.isbOperator()));
            }
        }
        // dwListNum must match the list size, so it is set after the list is filled.
        p.dwListNum = p.atUserList.size();
        int sid = createSession("startCollaborate", resultListener, confE164);
        req(sid, DcMsg.CreateConf, (s, sn, rspId, rsp, consumed) -> {
            TDCSCreateConfResult r = (TDCSCreateConfResult) rsp;
            if (r.bSuccess) {
                // The stored number comes from the reply, not from the argument, and is saved
                // before success is reported. Board and operator requests made in the success
                // callback therefore already carry it.
                this.confE164 = r.achConfE164;
                reportSuccess(s, toConfInfo(r));
            } else {
                reportFailed(s, r.dwErrorCode);
            }
        }, p);
    }

    /**
     * Leaves the collaboration (bQuit), or leaves it as the conference ends.
     */
    public void quitCollaborate(boolean bQuit, IResultListener resultListener) {
        int sid = createSession("quitCollaborate", resultListener, bQuit);
        // The second native argument is 0 for bQuit and 1 otherwise. On success, confE164 is
        // cleared before the listener hears of it.
        req(sid, DcMsg.QuitConf, resultRsp(() -> confE164 = null), confE164, bQuit ? 0 : 1);
    }

    /**
     * Ends the collaboration for everyone.
     */
    public void finishCollaborate(IResultListener resultListener) {
        int sid = createSession("finishCollaborate", resultListener);
        // On success the stored number is cleared, as it is for QuitConf.
        req(sid, DcMsg.ReleaseConf, resultRsp(() -> confE164 = null), confE164);
    }

    /////////////////////////////////////////////////////////////////////////////////////////
    // Boards

    /**
     * Creates a board; the result is its BoardInfo.
     */
    public void newBoard(String creatorE164, IResultListener resultListener) {
        TDCSNewWhiteBoard p = new TDCSNewWhiteBoard();
        // The board goes to the stored conference; this is null when no collaboration was started.
        p.achConfE164 = confE164;
        p.tBoardinfo = new TDCSBoardInfo();
        p.tBoardinfo.achWbCreatorE164 = creatorE164;
        // The creation time is in milliseconds since 1970.
        p.tBoardinfo.dwWbCreateTime = System.currentTimeMillis();
        int sid = createSession("newBoard", resultListener, creatorE164);
        req(sid, DcMsg.NewBoard, (s, sn, rspId, rsp, consumed) -> {
            TDCSBoardRsp r = (TDCSBoardRsp) rsp;
            // Success needs both a successful MainParam and an AssParam to build the BoardInfo
            // from. With no MainParam the failure code is ERR_FAILED; otherwise it is MainParam's
            // code.
            if (r.MainParam != null && r.MainParam.bSuccess && r.AssParam != null) {
                reportSuccess(s, toBoardInfo(r.AssParam));
            } else {
                reportFailed(s, r.MainParam != null ? r.MainParam.dwErrorCode : ERR_FAILED);
            }
        }, p);
    }

    /** The result is the id of the board deleted. */
    public void delBoard(String boardId, IResultListener resultListener) {
        int sid = createSession("delBoard", resultListener, boardId);
        // The requested id is kept as the fallback result if the reply names no board.
        req(sid, DcMsg.DelBoard, boardRsp(boardId), confE164, boardId);
    }

    public void delAllBoard(IResultListener resultListener) {
        int sid = createSession("delAllBoard", resultListener);
        // Passing null to boardRsp makes the result the reply's achTabId, which may itself be
        // null.
        req(sid, DcMsg.DelAllBoard, boardRsp(null), confE164);
    }

    /** The result is the id of the board switched to. */
    public void switchBoard(String boardId, IResultListener resultListener) {
        int sid = createSession("switchBoard", resultListener, boardId);
        // The conference number and board id travel together in one TDCSOperReq.
        req(sid, DcMsg.SwitchBoard, boardRsp(boardId), new TDCSOperReq(confE164, boardId));
    }

    /**
     * Builds a reply handler for board requests. The reply's achTabId wins when present; for
     * example, a request for "b1" answered with tab id "b2" reports "b2", and one answered with no
     * tab id reports "b1".
     */
    private IRspProcessor<DcMsg> boardRsp(String boardId) {
        return (s, sn, rspId, rsp, consumed) -> {
            TDCSBoardResult r = (TDCSBoardResult) rsp;
            if (r.bSuccess) {
                reportSuccess(s, r.achTabId != null ? r.achTabId : boardId);
            } else {
                reportFailed(s, r.dwErrorCode);
            }
        };
    }

    /////////////////////////////////////////////////////////////////////////////////////////
    // Who may draw

    /**
     * Asks to draw; succeeds once this terminal is made an operator, fails with
     * {@link #ERR_OPERATOR_REJECTED} when refused.
     */
    public void applyForOperator(String e164, IResultListener resultListener) {
        int sid = createSession("applyForOperator", resultListener, e164);
        req(sid, DcMsg.ApplyOperator, (s, sn, rspId, rsp, consumed) -> {
            // This session can see three reply kinds. The direct ApplyOperatorRsp is only checked
            // for failure; the OperatorAdded or OperatorRejected list that names e164 settles it.
            switch (rspId) {
                case ApplyOperatorRsp: {
                    TDCSResult r = (TDCSResult) rsp;
                    // A successful direct reply reports nothing; the session goes on waiting for
                    // the decision.
                    if (!r.bSuccess) {
                        reportFailed(s, r.dwErrorCode);
                    }
                    break;
                }
                case OperatorAdded:
                    // The added list may name other members only, so success is reported just when
                    // e164 is in it.
                    if (contains((TDCSUserInfos) rsp, e164)) {
                        reportSuccess(s, null);
                    } else {
                        // The list is about others, so the response is declined through isConsumed
                        // and nothing is reported for it.
                        consumed[0] = false;
                    }
                    break;
                case OperatorRejected:
                    if (contains((TDCSUserInfos) rsp, e164)) {
                        // A refusal naming this terminal fails the session with
                        // ERR_OPERATOR_REJECTED.
                        reportFailed(s, ERR_OPERATOR_REJECTED);
                    } else {
                        consumed[0] = false;
                    }
                    break;
                default:
                    break;
            }
        }, e164);
    }

    public void addOperator(List<String> e164List, IResultListener resultListener) {
        int sid = createSession("addOperator", resultListener, e164List);
        // Each number becomes an operator entry of the stored conference via toOperator.
        req(sid, DcMsg.AddOperator, resultRsp(null), toOperator(e164List));
    }

    public void delOperator(List<String> e164List, IResultListener resultListener) {
        int sid = createSession("delOperator", resultListener, e164List);
        // The same entry list is sent as for AddOperator; only the request differs.
        req(sid, DcMsg.DelOperator, resultRsp(null), toOperator(e164List));
    }

    public void rejectApplyOperator(List<String> e164List) {
        // With no listener and no reply handler, the caller learns nothing of how this request
        // ends.
        int sid = createSession("rejectApplyOperator", null, e164List);
        req(sid, DcMsg.RejectOperator, null, toOperator(e164List));
    }

    /////////////////////////////////////////////////////////////////////////////////////////
    // Painting

    /**
     * Sends an operation painted here to the other members.
     */
    public void publishPaintOp(OpPaint op, IResultListener resultListener) {
        // The op's own conference number wins; the stored confE164 is only the fallback.
        TDCSOperReq head = new TDCSOperReq(op.getConfE164() != null ? op.getConfE164() : confE164,
                op.getBoardId(), op.getPageId());
        String board = op.getBoardId();
        int page = op.getPageId();
        // The op itself is the session argument. Each kind below fills its own transfer struct,
        // and all of them reuse the same header.
        int sid = createSession("publishPaintOp", resultListener, op);
        if (op instanceof OpPaint.OpDrawPath) {
            OpPaint.OpDrawPath p = (OpPaint.OpDrawPath) op;
            TDCSWbColorPenOperInfo info = new TDCSWbColorPenOperInfo();
            info.achTabId = board;
            info.dwSubPageId = page;
            TDCSWbColorPen pen = new TDCSWbColorPen();
            pen.dwRgb = p.color;
            pen.dwLineWidth = p.strokeWidth;
            pen.atCPList = toPoints(p.points);
            // The count mirrors the array length. toPoints truncates each coordinate, so 10.9
            // becomes 10.
            pen.dwColorPenNum = pen.atCPList.length;
            pen.tEntity = new TDCSWbEntity(p.id);
            info.tColoePen = pen;
            req(sid, DcMsg.DrawColorPen, null, head, info);
        } else if (op instanceof OpPaint.OpErase) {
            OpPaint.OpErase p = (OpPaint.OpErase) op;
            TDCSOperNtf.EraseInfo info = new TDCSOperNtf.EraseInfo();
            info.achTabId = board;
            info.dwSubPageId = page;
            // The erase struct gets the op's id, its truncated points and its size.
            info.tEraseGraphs = new TDCSWbEraseCreateGraphs(p.id, toPoints(p.points), p.size, 0, 0, 0);
            req(sid, DcMsg.Erase, null, head, info);
        } else if (op instanceof OpPaint.OpRectErase) {
            OpPaint.OpRectErase p = (OpPaint.OpRectErase) op;
            TDCSWbReginEraseOperInfo info = new TDCSWbReginEraseOperInfo();
            info.achTabId = board;
            info.dwSubPageId = page;
            info.achGraphsId = p.id;
            // The rectangle is sent as a begin point (left, top) and an end point (right, bottom),
            // with both points truncated to int.
            info.tBeginPt = new TDCSWbPoint((int) p.rect.left, (int) p.rect.top);
            info.tEndPt = new TDCSWbPoint((int) p.rect.right, (int) p.rect.bottom);
            req(sid, DcMsg.RectErase, null, head, info);
        } else if (op instanceof OpPaint.OpInsertPic) {
            OpPaint.OpInsertPic p = (OpPaint.OpInsertPic) op;
            TDCSWbImageOperInfo info = new TDCSWbImageOperInfo();
            info.achTabId = board;
            info.dwSubPageId = page;
            TDCSWbImage image = new TDCSWbImage();
            image.dwHeight = p.height;
            image.dwWidth = p.width;
            image.achFileName = p.fileName;
            image.tEntity = new TDCSWbEntity(p.id);
            // The picture's board position is truncated to whole units, as the points are.
            image.tBoardPt = new TDCSWbPoint((int) p.position.x, (int) p.position.y);
            info.tImage = image;
            req(sid, DcMsg.InsertPic, null, head, info);
        } else if (op instanceof OpPaint.OpClearScreen) {
            // Clear screen sends only the header; undo and redo also name the board and page.
            req(sid, DcMsg.ClearScreen, null, head);
        } else if (op instanceof OpPaint.OpUndo) {
            req(sid, DcMsg.Undo, null, head, new TDCSWbTabPageIdInfo(board, page));
        } else if (op instanceof OpPaint.OpRedo) {
            req(sid, DcMsg.Redo, null, head, new TDCSWbTabPageIdInfo(board, page));
        } else {
            // An op of none of the kinds above is logged and fails its session with ERR_FAILED,
            // and no request is sent.
            KLog.p(4, "unknown paint op %s", op);
            reportFailed(sid, ERR_FAILED);
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////
    // Notifications

    @Override
    protected void onNtf(DcMsg ntf, Object content) {
        // Each case casts content to the transfer type its notification carries, converts it once,
        // and then reports the converted value to the listeners.
        switch (ntf) {
            case DcCreated: {
                TDCSCreateConfResult r = (TDCSCreateConfResult) content;
                DcConfInfo info = toConfInfo(r);
                // The bean is built before reportNtf, so every listener gets the same DcConfInfo
                // instance.
                reportNtf(DcCreatedListener.class, l -> l.onDcCreated(info), "onDcCreated");
                break;
            }
            case SettingsChanged: {
                DcConfInfo info = toConfInfo((TDCSCreateConfResult) content);
                reportNtf(SettingsChangedListener.class, l -> l.onSettingsChanged(info), "onSettingsChanged");
                break;
            }
            case DcReleased:
                // The number is cleared before the listeners run, so a board request sent from
                // onDcReleased no longer carries it.
                confE164 = null;
                reportNtf(DcFinishedListener.class, DcFinishedListener::onDcReleased, "onDcReleased");
                break;
            case MemberJoined: {
                // Join and leave notices go to OperatorChangedListener, as operator changes do.
                DCMember m = toMember(((TDCSUserInfo) content).tUserInfo);
                reportNtf(OperatorChangedListener.class, l -> l.onMemberJoined(m), "onMemberJoined");
                break;
            }
            case MemberLeft: {
                DCMember m = toMember(((TDCSUserInfo) content).tUserInfo);
                reportNtf(OperatorChangedListener.class, l -> l.onMemberLeft(m), "onMemberLeft");
                break;
            }
            case OperatorAdded: {
                // toMembers gives an empty list, not null, when the notification has no user list.
                List<DCMember> ms = toMembers((TDCSUserInfos) content);
                reportNtf(OperatorChangedListener.class, l -> l.onOperatorAdded(ms), "onOperatorAdded");
                break;
            }
            case OperatorDeleted: {
                List<DCMember> ms = toMembers((TDCSUserInfos) content);
                reportNtf(OperatorChangedListener.class, l -> l.onOperatorDeleted(ms), "onOperatorDeleted");
                break;
            }
            case OperatorApplied: {
                DCMember m = toMember(((TDCSUserInfo) content).tUserInfo);
                reportNtf(ApplyOperatorListener.class, l -> l.onApplyOperator(m), "onApplyOperator");
                break;
            }
            case BoardCreated: {
                BoardInfo b = toBoardInfo((TDCSBoardInfo) content);
                reportNtf(BoardOpListener.class, l -> l.onBoardCreated(b), "onBoardCreated");
                break;
            }
            case BoardDeleted: {
                // Deletion reports only the board id from the result struct.
                String id = ((TDCSBoardResult) content).achTabId;
                reportNtf(BoardOpListener.class, l -> l.onBoardDeleted(id), "onBoardDeleted");
                break;
            }
            case BoardSwitched: {
                String id = ((TDCSBoardInfo) content).achTabId;
                reportNtf(BoardOpListener.class, l -> l.onBoardSwitched(id), "onBoardSwitched");
                break;
            }
            case AllBoardDeleted:
                reportNtf(BoardOpListener.class, BoardOpListener::onAllBoardDeleted, "onAllBoardDeleted");
                break;
            case ColorPenDrawn:
            case Erased:
            case RectErased:
            case PicInserted:
            case ScreenCleared:
            case Undone:
            case Redone: {
                // The seven paint notifications share one conversion. A notification whose body
                // lacks the needed parts gives null from toOp and is not reported.
                OpPaint op = toOp(ntf, (TDCSOperNtf) content);
                if (op != null) {
                    reportNtf(PaintOpListener.class, l -> l.onPaintOp(op), "onPaintOp");
                }
                break;
            }
            default:
                break;
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////
    // Helpers and conversions

    /**
     * Success when the reply says so (then runs onSuccess), else failure with its code.
     */
    private IRspProcessor<DcMsg> resultRsp(Runnable onSuccess) {
        // onSuccess runs before reportSuccess, so state changes such as clearing confE164 are
        // already made when the listener is told.
        return (s, sn, rspId, rsp, consumed) -> {
            TDCSResult r = (TDCSResult) rsp;
            if (r.bSuccess) {
                if (onSuccess != null) {
                    onSuccess.run();
                }
                reportSuccess(s, null);
            } else {
                reportFailed(s, r.dwErrorCode);
            }
        };
    }

    private static String ipString(long ip) {
        // The address is in network byte order in the low 32 bits.
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }

    /**
     * Only the two Android phone and pad types have their own value; every other type maps to
     * emTypeUnknown.
     */
    private static EmDcsType toDcsType(ETerminalType type) {
        switch (type) {
            case TrueLinkAndroidPhone:
                return EmDcsType.emTypeTrueTouchPhoneAndroid;
            case TrueLinkAndroidPad:
                return EmDcsType.emTypeTrueTouchPadAndroid;
            default:
                return EmDcsType.emTypeUnknown;
        }
    }

    /**
     * Returns false for a null struct, a null list or a null e164; otherwise it checks each
     * entry's achE164.
     */
    private static boolean contains(TDCSUserInfos infos, String e164) {
        if (infos == null || infos.atUserInfoList == null) {
            return false;
        }
        for (TDCSConfUserInfo u : infos.atUserInfoList) {
            if (e164 != null && e164.equals(u.achE164)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Entries built here are always marked online, and their terminal type is stored as the int
     * value of the mapped type.
     */
    private static TDCSConfUserInfo toUser(String e164, String name, ETerminalType type, boolean operator) {
        TDCSConfUserInfo u = new TDCSConfUserInfo();
        u.achE164 = e164;
        u.achName = name;
        u.emMttype = toDcsType(type).getValue();
        u.bIsOper = operator;
        u.bOnline = true;
        return u;
    }

    /**
     * Every number becomes an operator entry with no name and unknown type, tied to the stored
     * conference; dwListNum follows the list size.
     */
    private TDCSOperator toOperator(List<String> e164List) {
        TDCSOperator o = new TDCSOperator();
        o.achConfE164 = confE164;
        o.atOperList = new ArrayList<>();
        for (String e164 : e164List) {
            o.atOperList.add(toUser(e164, null, ETerminalType.Unknown, true));
        }
        o.dwListNum = o.atOperList.size();
        return o;
    }

    /**
     * The reverse of toDcsType: the int type is compared with the two Android values, and anything
     * else becomes Unknown. A null entry gives null.
     */
    private static DCMember toMember(TDCSConfUserInfo u) {
        if (u == null) {
            return null;
        }
        ETerminalType type = u.emMttype == EmDcsType.emTypeTrueTouchPhoneAndroid.getValue() ? ETerminalType.TrueLinkAndroidPhone
                : u.emMttype == EmDcsType.emTypeTrueTouchPadAndroid.getValue() ? ETerminalType.TrueLinkAndroidPad
                : ETerminalType.Unknown;
        return new DCMember(u.achE164, u.achName, type, u.bOnline, u.bIsOper, u.bIsConfAdmin);
    }

    /**
     * A null struct or list gives an empty list; each entry is converted in order.
     */
    private static List<DCMember> toMembers(TDCSUserInfos infos) {
        List<DCMember> list = new ArrayList<>();
        if (infos != null && infos.atUserInfoList != null) {
            for (TDCSConfUserInfo u : infos.atUserInfoList) {
                list.add(toMember(u));
            }
        }
        return list;
    }

    /**
     * Only emConfModeManage maps to Manage and everything else to Auto; only emConfModeP2P-type
     * P2P maps to P2P and everything else to MCC.
     */
    private static DcConfInfo toConfInfo(TDCSCreateConfResult r) {
        return new DcConfInfo(r.achConfE164, r.achConfName,
                r.emConfMode == EmDcsConfMode.emConfModeManage ? EDcMode.Manage : EDcMode.Auto,
                r.emConfType == EmDcsConfType.emConfTypeP2P ? EConfType.P2P : EConfType.MCC, r.bCreator);
    }

    /**
     * The conference number comes from the stored confE164, not from the board struct.
     */
    private BoardInfo toBoardInfo(TDCSBoardInfo b) {
        return new BoardInfo(b.achTabId, b.achWbName, confE164, b.achWbCreatorE164, b.dwWbCreateTime, b.dwWbAnonyId);
    }

    /**
     * Each coordinate is cast to int, which truncates toward zero: 3.7 becomes 3 and -0.5 becomes
     * 0.
     */
    private static TDCSWbPoint[] toPoints(List<PointF> points) {
        TDCSWbPoint[] result = new TDCSWbPoint[points.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = new TDCSWbPoint((int) points.get(i).x, (int) points.get(i).y);
        }
        return result;
    }

    /**
     * A null array gives an empty list.
     */
    private static List<PointF> toPointFs(TDCSWbPoint[] points) {
        List<PointF> result = new ArrayList<>();
        if (points != null) {
            for (TDCSWbPoint p : points) {
                result.add(new PointF(p.nPosx, p.nPosy));
            }
        }
        return result;
    }

    /**
     * ntf selects which TDCSOperNtf subtype n is cast to. Header fields are copied onto the op
     * afterwards, whatever its kind.
     */
    private static OpPaint toOp(DcMsg ntf, TDCSOperNtf n) {
        OpPaint op = null;
        switch (ntf) {
            case ColorPenDrawn: {
                TDCSWbColorPenOperInfo info = ((TDCSOperNtf.ColorPen) n).AssParam;
                if (info != null && info.tColoePen != null) {
                    TDCSWbColorPen pen = info.tColoePen;
                    op = new OpPaint.OpDrawPath(pen.tEntity != null ? pen.tEntity.achEntityId : null,
                            toPointFs(pen.atCPList), pen.dwRgb, pen.dwLineWidth);
                }
                break;
            }
            case Erased: {
                TDCSOperNtf.EraseInfo info = ((TDCSOperNtf.Erase) n).AssParam;
                if (info != null && info.tEraseGraphs != null) {
                    op = new OpPaint.OpErase(info.tEraseGraphs.achEntityId, toPointFs(info.tEraseGraphs.atPList),
                            info.tEraseGraphs.dwLineWidth);
                }
                break;
            }
            case RectErased: {
                TDCSWbReginEraseOperInfo info = ((TDCSOperNtf.ReginErase) n).AssParam;
                if (info != null && info.tBeginPt != null && info.tEndPt != null) {
                    RectF rect = new RectF(info.tBeginPt.nPosx, info.tBeginPt.nPosy, info.tEndPt.nPosx, info.tEndPt.nPosy);
                    // sort orders the corners, so a begin point of (50,40) with an end point of
                    // (10,20) becomes the rect (10,20,50,40).
                    rect.sort();
                    op = new OpPaint.OpRectErase(info.achGraphsId, rect);
                }
                break;
            }
            case PicInserted: {
                TDCSWbImageOperInfo info = ((TDCSOperNtf.InsertPic) n).AssParam;
                if (info != null && info.tImage != null) {
                    TDCSWbImage img = info.tImage;
                    // With no board point, the picture is placed at (0,0).
                    PointF pos = img.tBoardPt != null ? new PointF(img.tBoardPt.nPosx, img.tBoardPt.nPosy) : new PointF();
                    op = new OpPaint.OpInsertPic(img.tEntity != null ? img.tEntity.achEntityId : null, img.achFileName,
                            pos, img.dwWidth, img.dwHeight, null);
                }
                break;
            }
            case ScreenCleared:
                op = new OpPaint.OpClearScreen();
                break;
            case Undone:
                op = new OpPaint.OpUndo();
                break;
            case Redone:
                op = new OpPaint.OpRedo();
                break;
            default:
                break;
        }
        TDCSOperContent head = n.MainParam;
        // The header is applied only when both the op and MainParam exist; otherwise the op keeps
        // its defaults.
        if (op != null && head != null) {
            op.setConfE164(head.achConfE164);
            op.setBoardId(head.achTabId);
            op.setPageId(head.dwWbPageId);
            op.setAuthorE164(head.achFromE164);
        }
        return op;
    }

    /////////////////////////////////////////////////////////////////////////////////////////
    // Listeners

    /** Another member started the data collaboration of the conference. */
    public interface DcCreatedListener extends INtfListener {
        void onDcCreated(DcConfInfo dcConfInfo);
    }

    /** The data collaboration was ended. */
    public interface DcFinishedListener extends INtfListener {
        void onDcReleased();
    }

    public interface SettingsChangedListener extends INtfListener {
        void onSettingsChanged(DcConfInfo dcConfInfo);
    }

    /**
     * Receives member join and leave notices as well as operator changes.
     */
    public interface OperatorChangedListener extends INtfListener {
        void onMemberJoined(DCMember dcMember);

        void onMemberLeft(DCMember dcMember);

        void onOperatorAdded(List<DCMember> dcMembers);

        void onOperatorDeleted(List<DCMember> dcMembers);
    }

    /** A member asks to draw. */
    public interface ApplyOperatorListener extends INtfListener {
        void onApplyOperator(DCMember dcMember);
    }

    /**
     * Receives board creation, deletion, switching and delete-all notices from onNtf.
     */
    public interface BoardOpListener extends INtfListener {
        void onBoardCreated(BoardInfo boardInfo);

        void onBoardDeleted(String boardId);

        void onBoardSwitched(String boardId);

        void onAllBoardDeleted();
    }

    /** An operation another member painted. */
    public interface PaintOpListener extends INtfListener {
        void onPaintOp(OpPaint opPaint);
    }

    /** How far the boards of a joined collaboration have been loaded. */
    public interface SyncProgressListener extends INtfListener {
        void onOverallProgress(int synSum, int totalCount, int progress, boolean finish);

        void onProgress(String boardId, int progress, boolean finish);
    }
}
