/*
 * A set of meeting summaries; dwTotal and dwCount are plain ints, not derived from atMeetings.
 */
package com.dallalix.vconf.sdk.common.type.transfer;

import java.util.List;

public class TMTMeetingsList {
    public int dwTotal;
    public int dwCount;
    public List<TMTMeetingsElement> atMeetings;
}
