package com.dallalix.vconf.sdk.amulet;

/**
 * Sends requests to the native library and shows the messages it sends back (scenes) to its observers.
 */
interface ICrystalBall {

    /**
     * Calls the request's native method with its native parameters.
     */
    void chant(Request<?> request);

    /**
     * Observers added with priority see each scene before the others; a scene goes no further once
     * an observer consumed it.
     */
    void addObserver(IObserver observer, boolean priority);

    interface IObserver {
        /**
         * @return whether the observer consumed the scene
         */
        boolean inSight(Scene scene);
    }

    /**
     * One message of the native library: its name and its JSON body.
     */
    final class Scene {
        final String name;
        final String content;

        Scene(String name, String content) {
            this.name = name;
            this.content = content;
        }
    }
}
