/*
 * Immutable description of one RTP source: timestamp, source id, audio level and whether the id is
 * an SSRC or a CSRC. The values are boxed, so any of them may be null. The nested enum maps each
 * source type to an integer index and back.
 */
package org.webrtc;

public class KdvRtpSource {
    public final KdvRtpSourceType source_type_;

    public final Integer timestamp_ms_;
    public final Integer source_id_;
    public final Integer audio_level_;

    public KdvRtpSource(Integer timestamp_ms, Integer source_id, KdvRtpSourceType source_type, Integer audio_level) {
        timestamp_ms_ = timestamp_ms;
        source_type_ = source_type;
        source_id_ = source_id;
        audio_level_ = audio_level;
    }


    public enum KdvRtpSourceType {
        RTP_SOURCE_SSRC(0),
        RTP_SOURCE_CSRC(1);

        private final int nativeIndex;

        private KdvRtpSourceType(int nativeIndex) {
            this.nativeIndex = nativeIndex;
        }

        public int getNative() {
            return this.nativeIndex;
        }

        /**
         * Linear scan over values(); 1 gives RTP_SOURCE_CSRC, while an unknown index such as 2
         * throws IllegalArgumentException instead of returning null.
         */
        static KdvRtpSourceType fromNativeIndex(int nativeIndex) {
            KdvRtpSourceType[] types = values();
            int count = types.length;

            for(int i = 0; i < count; ++i) {
                KdvRtpSourceType type = types[i];
                if (type.getNative() == nativeIndex) {
                    return type;
                }
            }

            throw new IllegalArgumentException("Unknown native source type: " + nativeIndex);
        }
    }
}
