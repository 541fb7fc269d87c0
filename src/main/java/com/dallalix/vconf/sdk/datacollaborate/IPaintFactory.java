package com.dallalix.vconf.sdk.datacollaborate;

import com.dallalix.vconf.sdk.datacollaborate.bean.BoardInfo;
import com.dallalix.vconf.sdk.datacollaborate.bean.PainterInfo;

/**
 * Makes the painter and the boards of a data collaboration.
 */
public interface IPaintFactory {

    IPainter createPainter(PainterInfo painterInfo);

    IPaintBoard createPaintBoard(BoardInfo boardInfo);
}
