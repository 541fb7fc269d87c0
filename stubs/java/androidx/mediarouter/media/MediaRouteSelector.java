/*
 * Stand-in for androidx.mediarouter's MediaRouteSelector (androidx.mediarouter is not served by the
 * registries here): the members AudioDeviceUtils calls. It holds the control categories a route must have.
 */
package androidx.mediarouter.media;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MediaRouteSelector {

    private final List<String> controlCategories;

    private MediaRouteSelector(List<String> controlCategories) {
        this.controlCategories = Collections.unmodifiableList(controlCategories);
    }

    public static final class Builder {
        private final List<String> categories = new ArrayList<>();

        public Builder addControlCategory(String category) {
            if (!categories.contains(category)) {
                categories.add(category);
            }
            return this;
        }

        public MediaRouteSelector build() {
            return new MediaRouteSelector(new ArrayList<>(categories));
        }
    }
}
