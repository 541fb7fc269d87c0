package com.dallalix.vconf.sdk.amulet;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A module's table of requests (the native method each calls, its parameters, timeout and the
 * response sequences it waits for), responses and notifications.
 */
public interface IMagicBook {

    String name();

    boolean isGreedy(String seq);

    boolean isWeakGreedy(String seq);

    boolean isOptional(String seq);

    boolean isUnorderedBegin(String seq);

    boolean isUnorderedEnd(String seq);

    String desugar(String seq);

    List<List<String>> rspSeqList(String reqId);

    double timeout(String reqId);

    String nativeMethodName(String reqId);

    String nativeMethodOwner(String reqId);

    Class<?>[] nativeParaClasses(String reqId);

    Class<?>[] userParaClasses(String reqId);

    int outputParaIndex(String reqId);

    /** Owner class name -> native method name -> parameter types. */
    Map<String, Map<String, Class<?>[]>> getAllNativeMethods();

    /** The response ids that the native message name stands for. */
    Set<String> rspSet(String msgName);

    Class<?> rspClass(String rspId);

    /** The notification ids that the native message name stands for. */
    Set<String> ntfSet(String msgName);

    Class<?> ntfClass(String ntfId);
}
