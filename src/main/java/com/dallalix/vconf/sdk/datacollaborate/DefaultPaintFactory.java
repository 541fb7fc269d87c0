package com.dallalix.vconf.sdk.datacollaborate;

import android.content.Context;

import com.dallalix.vconf.sdk.datacollaborate.bean.BoardInfo;
import com.dallalix.vconf.sdk.datacollaborate.bean.PainterInfo;

import java.io.File;

/**
 * Makes the default painter and boards: boards drawn on plain views, pictures read from files.
 */
public class DefaultPaintFactory implements IPaintFactory {

    private final Context context;
    private final File picDir;

    /**
     * @param picDir where pictures received from other members are found; null for the cache
     *               directory of the application
     */
    public DefaultPaintFactory(Context context, File picDir) {
        this.context = context;
        this.picDir = picDir != null ? picDir : context.getCacheDir();
    }

    @Override
    public IPainter createPainter(PainterInfo painterInfo) {
        return new DefaultPainter(painterInfo);
    }

    @Override
    public IPaintBoard createPaintBoard(BoardInfo boardInfo) {
        return new DefaultPaintBoard(context, boardInfo, picDir);
    }
}
