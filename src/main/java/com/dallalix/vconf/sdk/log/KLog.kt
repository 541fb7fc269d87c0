/*
 * KLog routes app logging through xlog: the public methods filter messages against a global level,
 * can prefix the caller's method, file and line, and split long text into chunks of at most
 * MAX_LENGTH characters. Every message that reaches log also becomes a Record that is counted in
 * two Statistics aggregators: one keeps totals since the object loaded, and one is emptied after
 * each printout. init opens the xlog appender and starts a daemon timer that prints CPU and memory
 * state plus both statistics every STATISTICAL_PERIOD minutes. clean stops the timer and closes
 * the appender, after which init may run again.
 */
package com.dallalix.vconf.sdk.log

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process
import com.tencent.mars.xlog.Log
import com.tencent.mars.xlog.Xlog
import java.util.Timer
import java.util.concurrent.ConcurrentHashMap
import kotlin.concurrent.timer
import kotlin.jvm.JvmStatic

object KLog {
    private const val TAG = "KLog"

    /**
     * Levels are ordered, and a filtered call passes when level <= its own level; with level WARN
     * (3), an INFO (2) message is dropped because 3 <= 2 is false.
     */
    const val VERBOSE = 0
    const val DEBUG = 1
    const val INFO = 2
    const val WARN = 3
    const val ERROR = 4
    const val FATAL = 5
    const val NONE = 6


    @JvmStatic
    var level = VERBOSE
        set(value) {
            // Values from VERBOSE to FATAL pass unchanged, and anything else is clamped to the
            // range; for example 9 becomes min(9, 6) = 6 (NONE), -2 becomes max(-2, 0) = 0, and
            // NONE itself stays 6.
            var lev: Int = if (value < NONE && value >= VERBOSE) value else Math.max(Math.min(value, NONE), VERBOSE)
            Log.setLevel(lev, true)
            field = lev
        }

    /**
     * Guards against a second init and is reset by clean.
     */
    private var inited = false

    private const val STATISTICAL_PERIOD = 3L
    private val wholeTimesStatistics = Statistics("whole time")
    private val periodicStatistics = Statistics("past $STATISTICAL_PERIOD minutes")


    /**
     * Read only by printCpuMemoryState; when it is null, only the header line of the memory report
     * is logged.
     */
    private var context: Application? = null

    private var statisticsTimer: Timer? = null


    @JvmStatic
    @JvmOverloads
    fun init(app: Application? = null,
             level: Int = DEBUG,
             enableConsoleLog: Boolean = true,
             singleLogFileSizeLimit: Double = 20.0, // 20M
             aliveDays: Double = 7.0, //7day
             logNamePrefix: String = "logcat",
             logDir: String) {
        // A repeated init only warns, and its arguments are ignored.
        if (inited) {
            rp(WARN, "KLog (3.1.3, 2023-07-28 09:39) initialized already!")
            return
        }

        this.context = app

        // The override forwards to the static Xlog.open, and its cacheDays argument is not passed
        // on.
        val xlogInst = object : Xlog() {
            override fun appenderOpen(level: Int, mode: Int, cacheDir: String?, logDir: String?, nameprefix: String?, cacheDays: Int, pubkey: String) {
                Xlog.open(true, level, mode, cacheDir, logDir, nameprefix, pubkey)
            }
        }.also { xlog ->

            Log.setLogImp(xlog)

            val pubkeyHex = "3276f823cfea4cac2e3557ad51b2048a9418e89a9b8242edeef44b94a1b649bfd24ad37a4e4c1483162b5dee95ff11425a1b7bd402c478a8f4485446957592a8"

            xlog.appenderOpen(level, 0, "", logDir, logNamePrefix, 0, pubkeyHex);

            // 设置日志文件最长保留时间
            xlog.setMaxAliveTime(0, (24 * aliveDays * 60 * 60).toLong())

            // 设置日志文件最大切割大小
            xlog.setMaxFileSize(0, (1024 * singleLogFileSizeLimit * 1024).toLong())

            Log.setConsoleLogOpen(enableConsoleLog)

            // Goes through the level setter, so the value is clamped and pushed to xlog as well.
            this.level = level

            inited = true

            // Logged at DEBUG, so it only appears when the level just set is DEBUG or lower.
            rp("KLog (3.1.3, 2023-07-28 09:39, xlog enabled=true) initialized!")

            // With initialDelay 0, the first report is printed during init. tidy runs before each
            // print, and periodicStatistics is cleared only after it is printed, so the next
            // report covers only the following period. Each printout goes through log, so it also
            // adds a KLogStatistics record to both aggregators.
            statisticsTimer = timer(name = "KLog Statistics Printer", initialDelay = 0, period = STATISTICAL_PERIOD * 60 * 1000, daemon = true) {
                printCpuMemoryState()
                wholeTimesStatistics.tidy()
                wholeTimesStatistics.print(10, true)
                periodicStatistics.tidy()
                periodicStatistics.print(10, true)
                periodicStatistics.clean()
            }
        }
    }


    /**
     * Passes a null Application, so the memory report carries only its header.
     */
    @JvmStatic
    fun init(
                    level: Int = DEBUG,
                    enableConsoleLog: Boolean = true,
                    singleLogFileSizeLimit: Double = 20.0, // 20M
                    aliveDays: Double = 7.0, //7day
                    logNamePrefix: String = "logcat",
                    logDir: String) {
        init(null, level, enableConsoleLog, singleLogFileSizeLimit, aliveDays, logNamePrefix, logDir)
    }

    /**
     * Leaves the statistics and the current level as they are, so they carry over into a later
     * init.
     */
    @JvmStatic
    fun clean() {
        if (inited) {
            statisticsTimer?.cancel()
            statisticsTimer = null
            Log.appenderClose()
            inited = false
        }
    }

    @JvmStatic
    fun flush() {
        Log.appenderFlush()
    }


    /**
     * MemoryInfo values are bytes, and dividing by 1024 * 1024 gives MB, e.g. totalMem 4294967296
     * gives 4096. The PSS fields are in KB, so they are divided by 1024 once.
     */
    private fun printCpuMemoryState() {
        val sb = StringBuilder()
        sb.append("=============== cpu and memory state:\n")
        val am = context?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        am?.also {
            val memInfo = ActivityManager.MemoryInfo().apply {
                it.getMemoryInfo(this)
            }

            sb.append("memory state(unit:MB):\n")
            sb.append(
                "system{" +
                        "total:${(memInfo.totalMem) / (1024 * 1024)}, " +
                        "available:${(memInfo.availMem) / (1024 * 1024)}, " +
                        "threshold:${(memInfo.threshold) / (1024 * 1024)}, " +
                        "isLowMemory:${memInfo.lowMemory}" +
                        "}\n"
            )

            // One pid is passed, so index 0 of the result is this process.
            it.getProcessMemoryInfo(intArrayOf(Process.myPid()))
                .get(0)
                .also { memInfo ->
                sb.append(
                    "my process(${Process.myPid()}){" +
                            "OOM Threshold:" +
                            "${it.memoryClass}(${it.largeMemoryClass} if (android:largeHeap=\"true\")), " +
                            "totalPss:${memInfo.totalPss / 1024}, " +
                            "dalvikPss:${memInfo.dalvikPss / 1024}, " +
                            "nativePss:${memInfo.nativePss / 1024}, " +
                            "otherPss:${memInfo.otherPss / 1024}" +
                            "\n"
                )

            }
        }
        // Calls log directly, which skips the level check that the public methods apply.
        log("KLogStatistics", INFO, false, sb.toString())
    }


    /**
     * Uses the default tag and DEBUG, and attaches the caller-location prefix.
     */
    @JvmStatic
    fun p(format: String, vararg args: Any) {
        if (level <= DEBUG) {
            log(TAG, DEBUG, true, format, *args)
        }
    }

    @JvmStatic
    fun p(lev: Int, format: String, vararg args: Any) {
        if (level <= lev) {
            log(TAG, lev, true, format, *args)
        }
    }

    @JvmStatic
    fun tp(tag: String, format: String, vararg args: Any) {
        if (level <= DEBUG) {
            log(tag, DEBUG, true, format, *args)
        }
    }

    @JvmStatic
    fun tp(tag: String, lev: Int, format: String, vararg args: Any) {
        if (level <= lev) {
            log(tag, lev, true, format, *args)
        }
    }

    /**
     * Not filtered by level. The formatted text is passed to log with no args, so it is formatted
     * again as a plain %s and any '%' it contains is not reparsed. stackTrace(1) skips the sp
     * frame as well, so the trace starts at sp's caller.
     */
    @JvmStatic
    fun sp(format: String, vararg args: Any) {
        log(TAG, DEBUG, false, "${String.format2(format, *args)}\n${stackTrace(1)}")
    }

    @JvmStatic
    fun sp(lev: Int, format: String, vararg args: Any) {
        log(TAG, lev, false, "${String.format2(format, *args)}\n${stackTrace(1)}")
    }

    /**
     * Same as p, but without the location prefix.
     */
    @JvmStatic
    fun rp(format: String, vararg args: Any) {
        if (level <= DEBUG) {
            log(TAG, DEBUG, false, format, *args)
        }
    }

    @JvmStatic
    fun rp(lev: Int, format: String, vararg args: Any) {
        if (level <= lev) {
            log(TAG, lev, false, format, *args)
        }
    }


    @JvmStatic
    fun pp(lev: Int, tag: String, format: String, vararg args: Any) {
        if (level <= lev) {
            log(tag, lev, false, format, *args)
        }
    }

    /**
     * Yields text such as "[onCreate(MainActivity.kt:42)] ".
     */
    private fun createPrefix(methodName: String, filename: String, lineNumber: Int): String {
        return "[$methodName($filename:$lineNumber)] "
    }

    // the first 3 frames belong to the stack walk and this method itself
    private fun stackTrace(targetFrameIndex: Int) = buildString {
        val stackTraces = Thread.currentThread().stackTrace
        // For 10 frames and targetFrameIndex 1, frames 4 to 9 are appended.
        for (i in targetFrameIndex + 3 until stackTraces.size) {
            append("at ${stackTraces[i]}\n")
        }
    }


    private fun createRecord(tag: String, level: Int, logLength: Int): Record = Thread.currentThread()
        .let {
            // The code that called the public logging method sits three frames above createRecord
            // (createRecord, log, one public method); the stack walk adds its own frames below
            // createRecord, two on Android and one on a desktop JVM.
            val stackTrace = it.stackTrace
            // If no createRecord frame is found, indexOfFirst gives -1 and frame 2 is used; minOf
            // caps the index at the last frame.
            val stackTraceElement = stackTrace[minOf(stackTrace.indexOfFirst { f -> f.methodName == "createRecord" } + 3, stackTrace.size - 1)]

            Record.run {
                // The lock on the Record companion keeps ids unique and increasing from 1 across
                // threads.
                val newId = synchronized(this) { ++count }
                Record(
                    id = newId,
                    tag = tag,
                    level = level,
                    file = stackTraceElement.fileName,
                    lineNumber = stackTraceElement.lineNumber,
                    method = stackTraceElement.methodName,
                    threadName = it.name,
                    threadId = it.id,
                    timestamp = System.currentTimeMillis(),
                    length = logLength
                )
            }.also {
                // Only the very first record since load sets firstTimestamp.
                if (it.id == 1L) {
                    Record.firstTimestamp = it.timestamp
                }
                Record.currentTimestamp = it.timestamp
            }
        }


    private fun log(
        tag: String,
        lev: Int,
        attachPrefix: Boolean,
        format: String,
        vararg args: Any
    ) {

        // Statistics get the length before the prefix is added, so they count only the message
        // text.
        var log = String.format2(format, *args)
        var length = log.length
        val record = createRecord(tag, lev, length)
        wholeTimesStatistics.addRecord(record)
        periodicStatistics.addRecord(record)

        if (attachPrefix) {
            log = "${createPrefix(record.method, record.file, record.lineNumber)}${log}"
            length = log.length
        }

        // Example with 9000 characters whose last newline before 4000 is at 3500: the first chunk
        // is 0 until 3500, and the offset becomes 3501 so that newline is skipped; the next chunk
        // starts at 3501. A chunk with no newline is cut hard at 4000.
        var offset = 0
        while (offset < length) {
            var end = if (offset + MAX_LENGTH < length)
                offset + MAX_LENGTH
            else {
                length
            }
            var segment = log.substring(offset, end)
            if (end < length) {
                val iOfEnter = segment.lastIndexOf('\n')
                // A newline at index 0 is not used as a cut point, since that would give an empty
                // segment that never advances the offset.
                if (iOfEnter > 0) {
                    segment = segment.substring(0, iOfEnter)
                    offset += 1
                }
            }
            offset += segment.length

            // A level outside VERBOSE to FATAL, such as NONE, matches no branch: nothing is
            // written, but the record is still counted.
            when (lev) {
                VERBOSE -> Log.v(tag, segment)
                DEBUG -> Log.d(tag, segment)
                INFO -> Log.i(tag, segment)
                WARN -> Log.w(tag, segment)
                ERROR -> Log.e(tag, segment)
                FATAL -> Log.f(tag, segment)
            }
        }
    }

    fun String.Companion.format2(format: String, vararg args: Any): String {
        // Without args, "%s" is used, so a message such as "100%" comes back unchanged instead of
        // being parsed as a format.
        return if (args.isNotEmpty()) String.format(format, *args) else String.format("%s", format)
    }


    /**
     * One record per log call, built by createRecord from the caller's frame and the current
     * thread.
     */
    private data class Record(
        val id: Long,
        val tag: String,
        val level: Int,
        val file: String,
        val lineNumber: Int,
        val method: String,
        val threadName: String,
        val threadId: Long,
        val timestamp: Long,
        val length: Int
    ) {
        /**
         * Shared by all threads; count is changed only under the companion's lock.
         */
        companion object {
            var firstTimestamp: Long = 0

            var currentTimestamp: Long = 0

            var count = 0L
        }
    }

    /**
     * Number of messages and their total characters for one key.
     */
    private data class SummaryInfo(var records: Long, var size: Long)


    /**
     * Counts messages and characters overall and per tag, file, level, thread ("name(id)") and
     * method ("method@file").
     */
    private class Statistics(val description: String) {

        var recordsCount = 0L

        var recordsLength = 0L

        val byTag = ConcurrentHashMap<String, SummaryInfo>()

        val byFile = ConcurrentHashMap<String, SummaryInfo>()

        val byLevel = ConcurrentHashMap<Int, SummaryInfo>()

        val byThread = ConcurrentHashMap<String, SummaryInfo>()

        val byMethod = ConcurrentHashMap<String, SummaryInfo>()


        /**
         * SummaryInfo fields are plain vars, so this lock, shared with tidy, clean and print,
         * keeps the get-or-create and increment in classify from racing.
         */
        @Synchronized
        fun addRecord(record: Record) {

            ++recordsCount
            recordsLength += record.length

            //by tag
            classify(byTag, record.tag, record.length)

            //by file
            classify(byFile, record.file, record.length)

            //by thread
            classify(byThread, "${record.threadName}(${record.threadId})", record.length)

            //by logging level
            classify(byLevel, record.level, record.length)

            //by method
            classify(byMethod, "${record.method}@${record.file}", record.length)

        }


        private fun <T> classify(statMap: ConcurrentHashMap<T, SummaryInfo>, key: T, len: Int) {
            statMap.let {
                (it.get(key)
                    ?: run {
                        val summaryInfo = SummaryInfo(0, 0)
                        it.put(key, summaryInfo)
                        summaryInfo
                    }
                        ).also { summaryInfo ->
                    ++summaryInfo.records
                    summaryInfo.size += len
                }
            }
        }

        //descending
        private fun <T> sort(
            map: ConcurrentHashMap<T, SummaryInfo>,
            byRecordsCount: Boolean
        ): Map<T, SummaryInfo> = map.run {
            // Sorts descending by records or by size; toMap builds a map that keeps that sorted
            // order.
            toList().sortedWith(compareByDescending<Pair<T, SummaryInfo>> { it.second.run { if (byRecordsCount) records else size } })
                .toMap()
        }

        private inline fun <T> tidyItem(map: ConcurrentHashMap<T, SummaryInfo>) {
            sort(map, byRecordsCount = true).run {
                map.clear()
                map.putAll(this)
            }
        }

        @Synchronized
        fun tidy() {
            tidyItem(byTag)
            tidyItem(byFile)
            tidyItem(byThread)
            tidyItem(byMethod)
            tidyItem(byLevel)
        }

        /**
         * In this code it is called only on periodicStatistics, after each timer print.
         */
        @Synchronized
        fun clean() {
            recordsCount = 0
            recordsLength = 0
            byTag.clear()
            byFile.clear()
            byLevel.clear()
            byThread.clear()
            byMethod.clear()
        }

        /**
         * Each section is sorted again here, so the output order comes from sort rather than from
         * tidy.
         */
        @Synchronized
        fun print(topX: Int, byRecordsCount: Boolean) {
            val sb = StringBuilder()
            sb.append("=============== KLog Statistics(${description})=============\n")
            sb.append("record number: ${recordsCount}\n")
            sb.append("record length: ${recordsLength}\n")
            sb.append("segments(count length category):\n")
            val segment = if (byRecordsCount) "count" else "length"
            sb.buildSegment("level", segment, topX, sort(byLevel, byRecordsCount))
            sb.buildSegment("tag", segment, topX, sort(byTag, byRecordsCount))
            sb.buildSegment("method", segment, topX, sort(byMethod, byRecordsCount))
            sb.buildSegment("file", segment, topX, sort(byFile, byRecordsCount))
            sb.buildSegment("thread", segment, topX, sort(byThread, byRecordsCount))
            // log calls addRecord on this same instance while its lock is held; JVM monitors are
            // reentrant, so the call proceeds.
            log("KLogStatistics", INFO, false, sb.toString())
        }

        private fun StringBuilder.buildSegment(
            segmentTitle: String,
            sort: String,
            topX: Int,
            map: Map<out Any?, SummaryInfo>
        ) = apply {
            append("--------------- by $segmentTitle(only top $topX by $sort) ------------\n")
            var x = 0
            for (kv in map) {
                val k = kv.key
                val v = kv.value
                // With topX 10, entries 0 to 9 are written and the eleventh stops the loop; topX 0
                // writes none.
                if (x++ == topX) {
                    break
                }
                append("${v.records}\t\t\t${v.size}\t\t\t${k}\n")
            }
        }
    }




    /**
     * Upper bound in characters on each segment that log hands to xlog.
     */
    private const val MAX_LENGTH = 4000
}
