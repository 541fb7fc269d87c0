/*
 * Builds one-line trace strings for sessions, requests, notifications, listener changes and bans.
 * Each line starts with a fixed-width module column, a colon, a request serial column and an
 * arrow, followed by details specific to the call. Every non-private method composes moduleField,
 * reqSnField and arrowField through String.format, so the prefix columns line up from one trace
 * line to the next. The arrow points right for starts, requests, cancels, suspensions, bans and
 * listener changes, and left for results, progress, timeouts, notifications and discarded
 * messages. A one-character flag beside the arrow marks the state, and the class holds no mutable
 * state.
 */
package com.dallalix.vconf.sdk.amulet;

import com.google.common.base.Strings;
import com.dallalix.vconf.sdk.utils.lang.ClassHelper;
import com.dallalix.vconf.sdk.utils.lang.StringHelper;

final class PromptUtils {

    /**
     * Column widths: module names are right-aligned and cut to 3 characters; request serials are
     * left-aligned in 8 characters but never cut.
     */
    private static final int MODULE_FIELD_WIDTH = 3;
    private static final int REQUEST_SN_FIELD_WIDTH = 8;
    private static final int ARROW_FIELD_WIDTH = 7;
    private static final String LEFT_ARROW_HEAD = "<";
    private static final String RIGHT_ARROW_HEAD = ">";

    /**
     * Each body is three characters, so with one-character flags an arrow is always 7 wide.
     * Session and listener arrows share the same body and differ only in their flags and
     * surrounding text.
     */
    private static final String SESSION_ARROW_BODY = "-=-";
    private static final String INNER_SESSION_ARROW_BODY = "-*-";
    private static final String LISTENER_ARROW_BODY = "-=-";
    private static final String MSG_ARROW_BODY = "-~-";
    private static final String INNER_MSG_ARROW_BODY = "-.-";

    /**
     * Discarded and canceled share "x", and resume reuses the right arrowhead, so a resumed ban
     * reads as a doubled head.
     */
    private static final String STATE_FLAG_ADDED = "+";
    private static final String STATE_FLAG_REMOVED = "-";
    private static final String STATE_FLAG_DISCARDED = "x";
    private static final String STATE_FLAG_FAILED = "f";
    private static final String STATE_FLAG_TIMEOUT = "t";
    private static final String STATE_FLAG_PROGRESS = "p";
    private static final String STATE_FLAG_CANCELED = "x";
    private static final String STATE_FLAG_SUSPENDED = "|";
    private static final String STATE_FLAG_RESUME = RIGHT_ARROW_HEAD;

    /**
     * A single space pads short fields and fills any flag slot that carries no state.
     */
    private static final String PLACEHOLDER = " ";

    /**
     * Keeps only the text after the last "." of toString() and prepends preFix. For example,
     * "a.b.Foo@1f" with ", " gives ", Foo@1f". A null listener yields "" with no prefix, so no
     * dangling separator appears.
     */
    private static String simpleListenerName(Object listener, String preFix){
        return listener != null ? preFix+ StringHelper.substringAfterLast(listener.toString(), ".") : "";
    }

    // Pads text with spaces up to width (on the right if toLeft, else on the left);
    // longer text is cut to width only if discardRedundancy is set.
    private static StringBuilder alignWidth(String text, int width, boolean toLeft, boolean discardRedundancy){
        StringBuilder builder = new StringBuilder();
        builder.append(text);
        int strLen = text.length();
        if(strLen < width){
            // For example, serial "42" at width 8 left-aligned becomes "42" followed by six
            // spaces.
            String placeholder = Strings.repeat(PLACEHOLDER, width - strLen);
            if(toLeft)
                builder.append(placeholder);
            else
                builder.insert(0, placeholder);
        }else if(strLen > width && discardRedundancy){
            // For example, module "ABCDE" at width 3 becomes "ABC". Serials pass false here, so a
            // long serial pushes later columns right instead of being cut.
            builder.delete(width, strLen);
        }

        return builder;
    }

    private static StringBuilder moduleField(String module){
        // For example, "IM" becomes " IM". An empty module becomes three spaces.
        return alignWidth(module, MODULE_FIELD_WIDTH, false, true);
    }

    private static StringBuilder reqSnField(String sn){
        // An empty serial becomes eight spaces, which keeps the arrow column in place on lines not
        // tied to a request.
        return alignWidth(sn, REQUEST_SN_FIELD_WIDTH, true, false);
    }

    /**
     * The head decides direction. The outer flag sits beyond the arrowhead, the inner flag sits at
     * the tail, and the space pad goes on the tail side. For example, a right head with body
     * "-=-", outer "+" and inner " " gives "  -=->+". A left head with outer " " and inner "f"
     * gives " <-=-f ".
     */
    private static StringBuilder arrowField(String arrowHead, String arrowBody, String outerFlag, String innerFlag){
        StringBuilder builder = new StringBuilder();
        if(arrowHead.equals(RIGHT_ARROW_HEAD)){
            builder.append(PLACEHOLDER);
            builder.append(innerFlag);
            builder.append(arrowBody);
            builder.append(arrowHead);
            builder.append(outerFlag);
        }else{
            builder.append(outerFlag);
            builder.append(arrowHead);
            builder.append(arrowBody);
            builder.append(innerFlag);
            builder.append(PLACEHOLDER);
        }

        return builder;
    }

    /**
     * Joins the elements with ", " and no trailing separator. An empty array gives an empty
     * builder, and null elements print as "null".
     */
    private static StringBuilder parasStr(Object[] paras){
        StringBuilder builder = new StringBuilder();
        for(int i=0; i<paras.length; i++){
            builder.append(paras[i]);
            if(i != paras.length-1)
                builder.append(", ");
        }
        return builder;
    }

    /**
     * Uses "ALL" in the module column and a blank serial. The outer flag is "|" while suspended
     * and ">" on resume.
     */
    static String globalBan(boolean suspended){
        return String.format("%s:%s %s",
                moduleField("ALL"),
                reqSnField(""),
                arrowField(RIGHT_ARROW_HEAD, INNER_SESSION_ARROW_BODY, suspended ? STATE_FLAG_SUSPENDED : STATE_FLAG_RESUME, PLACEHOLDER));
    }

    /**
     * Same layout as globalBan, but names the given module, cut to three characters.
     */
    static String moduleBan(String module, boolean suspended){
        return String.format("%s:%s %s",
                moduleField(module),
                reqSnField(""),
                arrowField(RIGHT_ARROW_HEAD, INNER_SESSION_ARROW_BODY, suspended ? STATE_FLAG_SUSPENDED : STATE_FLAG_RESUME, PLACEHOLDER));
    }

    static String sessionStarted(Session s){
        // The parameter text is built first because its length decides whether ", " separates it
        // from the listener name.
        StringBuilder builder = parasStr(s.paras);
        return String.format("%s:%s %s %s(%s%s)",
                moduleField(s.ownerModule),
                reqSnField(String.valueOf(s.id)),
                arrowField(RIGHT_ARROW_HEAD, s.type == Session.Type.Inner ? INNER_SESSION_ARROW_BODY : SESSION_ARROW_BODY, PLACEHOLDER, PLACEHOLDER),
                s.name,
                builder,
                simpleListenerName(s.resultListener, builder.length() > 0 ? ", " : ""));
    }

    /**
     * The result takes the place of the parameters. The ", " before the listener only appears when
     * a listener exists.
     */
    static String sessionSuccess(Session s, Object result){
        return String.format("%s:%s %s %s(%s%s)",
                moduleField(s.ownerModule),
                reqSnField(String.valueOf(s.id)),
                arrowField(LEFT_ARROW_HEAD, s.type == Session.Type.Inner ? INNER_SESSION_ARROW_BODY : SESSION_ARROW_BODY, PLACEHOLDER, PLACEHOLDER),
                s.name,
                result,
                simpleListenerName(s.resultListener, ", "));
    }

    /**
     * Marks the tail with "f" and prints the error code and description before the optional
     * listener.
     */
    static String sessionFailed(Session s, int errCode, Object errDesc){
        return String.format("%s:%s %s %s(%s, %s%s)",
                moduleField(s.ownerModule),
                reqSnField(String.valueOf(s.id)),
                arrowField(LEFT_ARROW_HEAD, s.type == Session.Type.Inner ? INNER_SESSION_ARROW_BODY : SESSION_ARROW_BODY, PLACEHOLDER, STATE_FLAG_FAILED),
                s.name, errCode, errDesc,
                simpleListenerName(s.resultListener, ", "));
    }

    /**
     * The parentheses hold only the listener name, with no prefix, or nothing if there is no
     * listener. The tail is marked "t".
     */
    static String sessionTimeout(Session s){
        return String.format("%s:%s %s %s(%s)",
                moduleField(s.ownerModule),
                reqSnField(String.valueOf(s.id)),
                arrowField(LEFT_ARROW_HEAD, s.type == Session.Type.Inner ? INNER_SESSION_ARROW_BODY : SESSION_ARROW_BODY, PLACEHOLDER, STATE_FLAG_TIMEOUT),
                s.name,
                simpleListenerName(s.resultListener, ""));
    }

    /**
     * Marks the tail with "p"; the progress value takes the place of the parameters.
     */
    static String sessionProgress(Session s, Object progress){
        return String.format("%s:%s %s %s(%s%s)",
                moduleField(s.ownerModule),
                reqSnField(String.valueOf(s.id)),
                arrowField(LEFT_ARROW_HEAD, s.type == Session.Type.Inner ? INNER_SESSION_ARROW_BODY : SESSION_ARROW_BODY, PLACEHOLDER, STATE_FLAG_PROGRESS),
                s.name,
                progress,
                simpleListenerName(s.resultListener, ", "));
    }

    /**
     * Points right, because cancellation goes out toward the session, and puts "x" beyond the
     * head. Only the session name follows.
     */
    static String sessionCanceled(Session s){
        return String.format("%s:%s %s %s",
                moduleField(s.ownerModule),
                reqSnField(String.valueOf(s.id)),
                arrowField(RIGHT_ARROW_HEAD, s.type == Session.Type.Inner ? INNER_SESSION_ARROW_BODY : SESSION_ARROW_BODY, STATE_FLAG_CANCELED, PLACEHOLDER),
                s.name);
    }

    /**
     * The listener must not be null here, since getClass() is called on it. Its short name is
     * followed by the ClassHelper.getParents text for its class.
     */
    static String ntfListenerAdded(String module, Object listener){
        return String.format("%s:%s %s %s",
                moduleField(module),
                reqSnField(""),
                arrowField(RIGHT_ARROW_HEAD, LISTENER_ARROW_BODY, STATE_FLAG_ADDED, PLACEHOLDER),
                simpleListenerName(listener, "")+ClassHelper.getParents(listener.getClass(), true));
    }

    /**
     * Same layout as ntfListenerAdded, with "-" in place of "+".
     */
    static String ntfListenerRemoved(String module, Object listener){
        return String.format("%s:%s %s %s",
                moduleField(module),
                reqSnField(""),
                arrowField(RIGHT_ARROW_HEAD, LISTENER_ARROW_BODY, STATE_FLAG_REMOVED, PLACEHOLDER),
                simpleListenerName(listener, "")+ClassHelper.getParents(listener.getClass(), true));
    }

    /**
     * The listener name follows the closing parenthesis after "@", or is omitted when the listener
     * is null.
     */
    static String reportNtf(String module, String ntfName, Object listener, Object... paras){
        StringBuilder builder = parasStr(paras);
        return String.format("%s:%s %s %s(%s)%s",
                moduleField(module),
                reqSnField(""),
                arrowField(LEFT_ARROW_HEAD, LISTENER_ARROW_BODY, PLACEHOLDER, PLACEHOLDER),
                ntfName,
                builder,
                simpleListenerName(listener, "@"));
    }

    /**
     * The arrow body comes from the owning session's type: "-.-" for inner sessions and "-~-"
     * otherwise. r.s must therefore be set. The details read as reqId/nativeMethodName(params).
     */
    static String request(Request<?> r){
        StringBuilder builder = parasStr(r.nativeParas);
        return String.format("%s:%s %s %s/%s(%s)",
                moduleField(r.ownerModule),
                reqSnField(r.sn),
                arrowField(RIGHT_ARROW_HEAD, r.s.type == Session.Type.Inner ? INNER_MSG_ARROW_BODY : MSG_ARROW_BODY, PLACEHOLDER, PLACEHOLDER),
                r.reqId,
                r.nativeMethodName,
                builder);
    }

    /**
     * Like request, but "x" sits beyond the head and only the request id follows.
     */
    static String requestCanceled(Request<?> r){
        return String.format("%s:%s %s %s",
                moduleField(r.ownerModule),
                reqSnField(r.sn),
                arrowField(RIGHT_ARROW_HEAD, r.s.type == Session.Type.Inner ? INNER_MSG_ARROW_BODY : MSG_ARROW_BODY, STATE_FLAG_CANCELED, PLACEHOLDER),
                r.reqId);
    }

    /**
     * Like requestCanceled, with "|" beyond the head.
     */
    static String requestSuspended(Request<?> r){
        return String.format("%s:%s %s %s",
                moduleField(r.ownerModule),
                reqSnField(r.sn),
                arrowField(RIGHT_ARROW_HEAD, r.s.type == Session.Type.Inner ? INNER_MSG_ARROW_BODY : MSG_ARROW_BODY, STATE_FLAG_SUSPENDED, PLACEHOLDER),
                r.reqId);
    }

    /**
     * The newline inside the parentheses puts the payload on its own line. The user back address
     * follows it after "@".
     */
    public static String response(Request<?> r, String nativeMsgId, String nativeMsgName, String backLoad, String userBackAddr){
        return String.format("%s:%s %s %s/%s(\n%s@%s)",
                moduleField(r.ownerModule),
                reqSnField(r.sn),
                arrowField(LEFT_ARROW_HEAD, r.s.type == Session.Type.Inner ? INNER_MSG_ARROW_BODY : MSG_ARROW_BODY, PLACEHOLDER, PLACEHOLDER),
                nativeMsgId,
                nativeMsgName,
                backLoad,
                userBackAddr);
    }

    /**
     * Prints whether a retry was tried and the address, as plain values.
     */
    static String requestTimeout(Request<?> r, boolean triedRetry, String addr){
        return String.format("%s:%s %s TIMEOUT(%s, %s)",
                moduleField(r.ownerModule),
                reqSnField(r.sn),
                arrowField(LEFT_ARROW_HEAD, r.s.type == Session.Type.Inner ? INNER_MSG_ARROW_BODY : MSG_ARROW_BODY, PLACEHOLDER, PLACEHOLDER),
                triedRetry, addr);
    }

    /**
     * Carries no details beyond the fixed NO_RESPONSE marker.
     */
    static String noResponse(Request<?> r){
        return String.format("%s:%s %s NO_RESPONSE",
                moduleField(r.ownerModule),
                reqSnField(r.sn),
                arrowField(LEFT_ARROW_HEAD, r.s.type == Session.Type.Inner ? INNER_MSG_ARROW_BODY : MSG_ARROW_BODY, PLACEHOLDER, PLACEHOLDER));
    }

    /**
     * Wraps the output text in OUTPUT(...) after the usual left arrow for the request.
     */
    static String outputParameter(Request<?> r, String output){
        return String.format("%s:%s %s OUTPUT(%s)",
                moduleField(r.ownerModule),
                reqSnField(r.sn),
                arrowField(LEFT_ARROW_HEAD, r.s.type == Session.Type.Inner ? INNER_MSG_ARROW_BODY : MSG_ARROW_BODY, PLACEHOLDER, PLACEHOLDER),
                output);
    }
    /**
     * With no request there is no session, so the serial is blank and the plain message body is
     * always used.
     */
    static String notification(String module, String nativeMsgId, String nativeMsgName, String backLoad, String userBackAddr){
        return String.format("%s:%s %s %s/%s(\n%s@%s)",
                moduleField(module),
                reqSnField(""),
                arrowField(LEFT_ARROW_HEAD, MSG_ARROW_BODY, PLACEHOLDER, PLACEHOLDER),
                nativeMsgId,
                nativeMsgName,
                backLoad,
                userBackAddr);
    }

    /**
     * The module column is blank (three spaces) and "x" sits beyond the left head. The format
     * prints backLoad before userBackAddr, the reverse of the parameter order.
     */
    static String msgDiscarded(String nativeMsgName, String userBackAddr, String backLoad){
        return String.format("%s:%s %s %s(\n%s@%s)",
                moduleField(""),
                reqSnField(""),
                arrowField(LEFT_ARROW_HEAD, MSG_ARROW_BODY, STATE_FLAG_DISCARDED, PLACEHOLDER),
                nativeMsgName,
                backLoad,
                userBackAddr);
    }

}
