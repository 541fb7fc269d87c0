/*
 * Keeps a list of the audio devices the platform AudioManager reports, grouped into Device entries
 * by mapped type and direction, and routes call audio to an output picked directly or by a type
 * priority list. init must run first: it stores the Application that every AudioManager lookup
 * dereferences, builds the list, and registers an AudioDeviceCallback and a MediaRouter callback.
 * The device callback rebuilds myDevices through updateDeviceList, tells the StateListeners which
 * Devices were added or removed, and reselects output by priority when a new Device id appears or
 * the selected one vanishes. Below Android S, selection toggles speakerphone and Bluetooth SCO;
 * from S on it sets a communication device. requestFocus saves the audio mode and flags that
 * abandonAudioFocus later puts back.
 */
package com.dallalix.vconf.sdk.utils.audio

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

@SuppressLint("DiscouragedPrivateApi")
object AudioDeviceUtils {

    private const val TAG = "AudioDeviceUtils"
    /**
     * Null until init runs; init uses it as a run-once guard, and every method that reaches
     * AudioManager dereferences it with !!, so calling one of them before init throws.
     */
    private var context: Application? = null
    private val BUILTIN_EARPIECE = "内置听筒"
    private val BUILTIN_SPEAKER = "内置扬声器"
    /**
     * Display names given by adi2DeviceName; a Bluetooth adi whose product name equals Build.MODEL
     * gets BUILTIN_BLUETOOTH, and updateDeviceList passes over that name when a Device has another
     * adi to name it by.
     */
    private val BUILTIN_BLUETOOTH = "内置蓝牙"

    /**
     * 输出设备优先级
     */
    private val OUTPUT_DEVICE_PRIORITY = mutableListOf(
        Type.BLUETOOTH,
        Type.WIRED,
        Type.BUILTIN_EARPIECE,
        Type.BUILTIN_SPEAKER
    )

    private lateinit var mediaRouter: MediaRouter
    /**
     * -2 marks that requestFocus has not saved a mode, so each of requestFocus and
     * abandonAudioFocus acts once per pair; a real mode read from AudioManager replaces it until
     * abandonAudioFocus writes -2 back.
     */
    private var savedAudioMode: Int = -2
    /**
     * This flag and the next are filled only below Android S, and only abandonAudioFocus reads
     * them, on those same versions.
     */
    private var savedIsBluetoothScoOn: Boolean = false
    private var savedIsSpeakerphoneOn: Boolean = false
    /**
     * Holds at most one Device per (Type, direction) pair; updateDeviceList clears and refills it
     * in place, so a Device object read earlier may no longer be in it.
     */
    internal val myDevices = ArrayList<Device>()
    internal val stateListeners = ArrayList<StateListener>()

    // 请求与释放音频焦点需使用同一监听器
    private val audioFocusChangeListener = AudioManager.OnAudioFocusChangeListener { }

    /**
     * Predefined list of device types known by the App.
     */
    @Suppress("unused")
    enum class Type() {
        BUILTIN_EARPIECE,
        BUILTIN_SPEAKER,
        WIRED,
        BLUETOOTH,
        UNKNOWN
    }

    @Suppress("unused")
    enum class Direction {
        Input,
        Output
    }

    data class Device(
        val name: String,
        val type: Type,
        val direction: Direction
    ) {
        /**
         * The id depends only on type and direction, e.g. BLUETOOTH with Output gives
         * "BLUETOOTH_Output", so a rebuilt list can recognise the same Device by id even when its
         * name or adiList changed. Data class equality uses name, type and direction only, never
         * selected or adiList.
         */
        val id = "${type}_$direction"
        var selected = false
            internal set
        /**
         * Assigned right after construction in updateDeviceList and never empty there; reading it
         * on a Device built without it throws, as for any lateinit property.
         */
        internal lateinit var adiList: List<AudioDeviceInfo>

        override fun toString(): String {
            return "Device(name='$name', type=$type, direction=$direction, " +
                    "selected=$selected, adiList=${adiList.map { it.toStr() }})"
        }
    }

    /**
     * onAdded and onRemoved come from the device callback; onSelected and onUnselected come only
     * from reselection inside that callback, not from direct selectOutput or requestFocus calls.
     */
    interface StateListener {
        fun onAdded(device: Device)
        fun onRemoved(device: Device)
        fun onSelected(device: Device)
        fun onUnselected(device: Device)
    }

    /**
     * 初始化设备列表并开始监听设备增删及音频路由变化，仅首次调用生效
     */
    @JvmStatic
    fun init(ctx: Application) {
        if (context != null) {
            return
        }
        context = ctx
        printAllAdiTypes()
        // The list is built before the callbacks are registered, so the callbacks compare every
        // change against an existing list.
        updateDeviceList()
        monitorDeviceAddOrRemove()
        monitorAudioRoute()
        Log.i(TAG, "default output priority:$OUTPUT_DEVICE_PRIORITY")
    }

    /**
     * 设置输出设备优先级, 不调用则使用默认的优先级
     * @param priority 按从高到低顺序
     */
    @JvmStatic
    fun setOutputPriority(priority: List<Type>) {
        // Types the caller left out are appended in enum order, e.g. [WIRED] becomes [WIRED,
        // BUILTIN_EARPIECE, BUILTIN_SPEAKER, BLUETOOTH]; an UNKNOWN or repeated entry passed in is
        // kept as given.
        val list = ArrayList<Type>(priority)
        Type.values().forEach {
            if (it != Type.UNKNOWN && !list.contains(it)) {
                list.add(it)
            }
        }
        // The list is filled in place because OUTPUT_DEVICE_PRIORITY is a val that
        // selectOutputByDefaultPriority copies on each call.
        OUTPUT_DEVICE_PRIORITY.apply {
            clear()
            addAll(list)
        }
        Log.i(TAG, "setOutputPriority:$OUTPUT_DEVICE_PRIORITY")
    }

    /**
     * Logs the platform's numeric type constants once so that the type numbers in later log lines
     * can be read against them.
     */
    private fun printAllAdiTypes() {
        val sb = StringBuilder()
        sb.append("TYPE_BUILTIN_EARPIECE=${AudioDeviceInfo.TYPE_BUILTIN_EARPIECE}\n")
        sb.append("TYPE_BUILTIN_SPEAKER=${AudioDeviceInfo.TYPE_BUILTIN_SPEAKER}\n")
        sb.append("TYPE_WIRED_HEADSET=${AudioDeviceInfo.TYPE_WIRED_HEADSET}\n")
        sb.append("TYPE_WIRED_HEADPHONES=${AudioDeviceInfo.TYPE_WIRED_HEADPHONES}\n")
        sb.append("TYPE_BLUETOOTH_SCO=${AudioDeviceInfo.TYPE_BLUETOOTH_SCO}\n")
        sb.append("TYPE_BLUETOOTH_A2DP=${AudioDeviceInfo.TYPE_BLUETOOTH_A2DP}\n")
        sb.append("TYPE_USB_DEVICE=${AudioDeviceInfo.TYPE_USB_DEVICE}\n")
        sb.append("TYPE_BUILTIN_MIC=${AudioDeviceInfo.TYPE_BUILTIN_MIC}\n")
        sb.append("TYPE_TELEPHONY=${AudioDeviceInfo.TYPE_TELEPHONY}\n")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            sb.append("TYPE_USB_HEADSET=${AudioDeviceInfo.TYPE_USB_HEADSET}\n")
        }
        Log.i(TAG, "AudioDeviceInfo types:$sb")
    }

    fun AudioDeviceInfo.toStr(): String {
        return "{$id, $productName, $type, isSink=$isSink}"
    }

    internal fun updateDeviceList() {
        val am = context!!.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val adiList = am.getDevices(AudioManager.GET_DEVICES_OUTPUTS or AudioManager.GET_DEVICES_INPUTS)
        // Only adi ids are compared, so a change is detected when any adi is added or removed,
        // even if it maps to an existing Device.
        val adiIds = adiList.toList().map { it.id }.toList()
        val myDeviceAdiIds = ArrayList<AudioDeviceInfo>().apply {
            myDevices.forEach {
                addAll(it.adiList)
            }
        }.toList().map { it.id }.toList()

        // Mutual containsAll compares the ids as sets, ignoring order and repeats; on no change
        // the Device objects and their selected flags are left untouched.
        if (adiIds.containsAll(myDeviceAdiIds) &&
            myDeviceAdiIds.containsAll(adiIds)
        ) {
            Log.w(TAG, "updateDeviceList, no change")
            return
        }

        // The selected Device is remembered before clearing so its flag can be carried to the
        // rebuilt Device with the same id.
        val selectedDev = myDevices.firstOrNull { it.selected }
        myDevices.clear()
        // 将多个相同类型的adi归为一个Device:
        // key: Pair(deviceType, isSink)
        val groupedByTypeAndSink =
            adiList.groupingBy { Pair(adiType2DeviceType(it.type), it.isSink) }
                .aggregate { _, accumulator: MutableList<AudioDeviceInfo>?, element: AudioDeviceInfo, _ ->
                    (accumulator ?: ArrayList()).apply { add(element) }
                }
        // Each (Type, isSink) key collects its adis in platform order, so a wired headset output
        // and a USB headset output land in one WIRED Output Device whose adiList holds both;
        // unmapped types such as the built-in mic form an UNKNOWN Device.
        myDevices.addAll(groupedByTypeAndSink.map { e ->
            // 取第一个不是内置蓝牙的名称
            var name = ""
            // Keeps the first name that isn't BUILTIN_BLUETOOTH; if every adi in the group is
            // named that way, the loop ends with BUILTIN_BLUETOOTH as the name.
            for (v in e.value) {
                name = adi2DeviceName(v)
                if (name != BUILTIN_BLUETOOTH) {
                    break
                }
            }
            Device(
                name, e.key.first, if (e.key.second) Direction.Output else Direction.Input
            ).also {
                it.adiList = e.value
                // Selection survives a rebuild only by id; if the selected type's group is gone,
                // no Device in the new list is selected.
                if (selectedDev != null && it.id == selectedDev.id) {
                    it.selected = true
                }
            }
        })
        Log.e(
            TAG,
            "updateDeviceList, adiList: ${adiList.map { it.toStr() }}, \ndeviceList: $myDevices"
        )
    }

    /**
     * Types not listed here map to UNKNOWN, and getInputDevices and getOutputDevices leave those
     * Devices out.
     */
    private fun adiType2DeviceType(adiType: Int): Type {
        return when (adiType) {
            AudioDeviceInfo.TYPE_BUILTIN_SPEAKER -> Type.BUILTIN_SPEAKER
            AudioDeviceInfo.TYPE_BUILTIN_EARPIECE -> Type.BUILTIN_EARPIECE
            AudioDeviceInfo.TYPE_WIRED_HEADSET, AudioDeviceInfo.TYPE_WIRED_HEADPHONES -> Type.WIRED
            AudioDeviceInfo.TYPE_BLUETOOTH_SCO, AudioDeviceInfo.TYPE_BLUETOOTH_A2DP -> Type.BLUETOOTH
            AudioDeviceInfo.TYPE_USB_DEVICE,
            AudioDeviceInfo.TYPE_USB_HEADSET -> Type.WIRED
            else -> Type.UNKNOWN
        }
    }

    private val handler = Handler(Looper.getMainLooper())
    private fun monitorDeviceAddOrRemove() {

        val audioManager = context!!.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // With a null handler the platform delivers these callbacks on the main looper's thread.
        audioManager.registerAudioDeviceCallback(object : AudioDeviceCallback() {

            // A snapshot of myDevices taken before each rebuild, needed because updateDeviceList
            // clears the shared list in place.
            val tmpDevices = ArrayList<Device>()

            override fun onAudioDevicesAdded(addedAdis: Array<AudioDeviceInfo>?) {
                Log.i(TAG, "onAudioDevicesAdded ${addedAdis?.map { it.toStr() }}")
                addedAdis ?: return
                tmpDevices.clear()
                tmpDevices.addAll(myDevices)

                val myDeviceIds = tmpDevices.map { it.id }

                // When the update finds no change, the ids match the snapshot and nothing is
                // reported.
                updateDeviceList()

                // added device list
                myDevices.filter { !myDeviceIds.contains(it.id) }.let ret@{ addedDevices ->
                    addedDevices.forEach { device ->
                        stateListeners.forEach { l ->
                            Log.i(TAG, "report added device $device to $l")
                            l.onAdded(device)
                        }
                    }
                    // 监听耳机/手柄插拔事件进行输出选择切换:
                    if (addedDevices.isEmpty()) {
                        // No new Device id means no reselection, e.g. when a second adi joins an
                        // existing WIRED group.
                        return@ret
                    }
                    // Output is reselected by priority only when a new Device id appeared. The
                    // listeners hear onUnselected and onSelected only if a device was selected and it
                    // differs under data class equality.
                    val oldDevice = getSelectedOutputDevice()
                    val newDevice = selectOutputByDefaultPriority()
                    if (newDevice != null && newDevice != oldDevice) {
                        stateListeners.forEach { l ->
                            oldDevice?.let { l.onUnselected(it) }
                            l.onSelected(newDevice)
                        }
                    }
                }
            }

            override fun onAudioDevicesRemoved(removedAdis: Array<AudioDeviceInfo>?) {
                Log.i(TAG, "onAudioDevicesRemoved ${removedAdis?.map { it.toStr() }}")
                removedAdis ?: return
                tmpDevices.clear()
                tmpDevices.addAll(myDevices)
                // 最好在更新设备列表前获取已选设备，如果在updateDeviceList后异步获取，
                // 可能因获取时机滞后或错后拿到已被移除的adi（旧adi）而拿不到已选设备
                // 或拿到已选设备为null，从而错过切换设备
                val selectedOutputDevice = getSelectedOutputDevice()
                updateDeviceList()
                // 处理当前选择是否有变化？
                selectedOutputDevice?.let { selectedDevice ->
                    val nowSelectedDev = myDevices.find { it.id == selectedDevice.id }
                    // The selected Device's id vanished, e.g. a Bluetooth headset was unplugged
                    // and no BLUETOOTH Output adi is left; output is reselected by priority, each
                    // listener hears onUnselected with the old object, and onSelected only if a
                    // new Device was picked.
                    if (nowSelectedDev == null) {
                        val newSelected = selectOutputByDefaultPriority()
                        stateListeners.forEach {
                            it.onUnselected(selectedDevice)
                            newSelected?.let { dev -> it.onSelected(dev) }
                        }
                    }
                }
                // removed device list
                val myDeviceIds: List<String> = myDevices.map { it.id }
                // Removals are reported after any reselection notices, so a listener hears
                // onUnselected before onRemoved for the same Device.
                val removedDevices = tmpDevices.filter { !myDeviceIds.contains(it.id) }
                removedDevices.forEach { device ->
                    stateListeners.forEach { l ->
                        Log.i(TAG, "report removed device $device to $l")
                        l.onRemoved(device)
                    }
                }
            }
        }, null)
    }

    @Suppress("DEPRECATION")
    private fun adi2DeviceName(adi: AudioDeviceInfo): String {
        // The product name is the default; built-in speaker and earpiece get fixed names, and
        // other types keep the product name.
        var defName = adi.productName.toString()
        when (adi.type) {
            AudioDeviceInfo.TYPE_BUILTIN_SPEAKER -> {
                defName = BUILTIN_SPEAKER
            }

            AudioDeviceInfo.TYPE_BUILTIN_EARPIECE -> {
                defName = BUILTIN_EARPIECE
            }

            AudioDeviceInfo.TYPE_BLUETOOTH_A2DP,
            AudioDeviceInfo.TYPE_BLUETOOTH_SCO -> {
                if (Build.MODEL == adi.productName) {
                    defName = BUILTIN_BLUETOOTH
                }
            }
        }
        return defName
    }

    private fun monitorAudioRoute() {
        val am = context!!.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Limits the MediaRouter callback to routes in the live audio category.
        val mediaSelector =
            MediaRouteSelector.Builder().addControlCategory("android.media.intent.category.LIVE_AUDIO")
                .build()
        mediaRouter = MediaRouter.getInstance(context!!)
        mediaRouter.addCallback(mediaSelector,
            object : MediaRouter.Callback() {
                // Branches are tried in order, so a Bluetooth route wins over the speaker check;
                // the USB branch returns the first Device of either direction holding a USB
                // headset adi, and other routes match a Device whose name equals the route name.
                private fun getDeviceByRoute(route: MediaRouter.RouteInfo): Device? {
                    Log.i(
                        TAG,
                        "getDeviceByRoute, route.isBluetooth=${route.isBluetooth}, route.isDeviceSpeaker=${route.isDeviceSpeaker}, route.name=${route.name}"
                    )
                    return when (true) {
                        route.isBluetooth -> myDevices.find { it.type == Type.BLUETOOTH }
                        route.isDeviceSpeaker -> myDevices.find { it.type == Type.BUILTIN_SPEAKER }
                        route.name.equals("USB", true) -> {
                            myDevices.find {
                                it.adiList.any { adi ->
                                    adi.type == AudioDeviceInfo.TYPE_USB_HEADSET
                                }
                            }
                        }

                        else -> myDevices.find { it.name == route.name }
                    }
                }

                // Route changes are only logged here; selection and listeners stay as they were.
                override fun onRouteSelected(
                    router: MediaRouter,
                    route: MediaRouter.RouteInfo,
                    reason: Int,
                ) {
                    val dev = getDeviceByRoute(route)
                    Log.i(
                        TAG,
                        "onRouteSelected route=$route, dev=$dev, isBluetoothScoOn=${am.isBluetoothScoOn}, isSpeakerphoneOn=${am.isSpeakerphoneOn}"
                    )
                }

                override fun onRouteUnselected(
                    router: MediaRouter,
                    route: MediaRouter.RouteInfo,
                    reason: Int,
                ) {
                    val dev = getDeviceByRoute(route)
                    Log.i(
                        TAG,
                        "onRouteUnselected, route=$route, dev=$dev"
                    )
                }
            })
    }

    @JvmStatic
    fun selectOutputByDefaultPriority(): Device? {
        // The priority is copied so that removing tried types leaves the stored list intact.
        val priority = ArrayList<Type>(OUTPUT_DEVICE_PRIORITY)
        var ret: Device? = null
        // Each type is removed from the copy after it is tried, so a refused selection falls
        // through to the next type that has a device. For example, with priority
        // [BUILTIN_EARPIECE, BUILTIN_SPEAKER] and a wired device present, the earpiece is refused
        // and the speaker is chosen. When no type left has a device that can be selected, null is
        // returned and the selection stays as it was.
        while (ret == null && priority.isNotEmpty()) {
            // A type counts if a Device of either direction has it, but selectOutput(Type) looks
            // only at outputs, so a type with only an input Device is tried, yields null, and the
            // loop moves on. The let block ends in an assignment and so yields Unit, which means
            // the break runs only when find finds no type.
            priority.find { type ->
                myDevices.any { it.type == type }
            }?.let {
                priority.remove(it)
                ret = selectOutput(it)
            } ?: break
        }
        return ret
    }

    @JvmStatic
    @Suppress("unused")
    fun getAllDevices(): List<Device> {
        // A copy is returned, so callers cannot change myDevices, though the Device objects are
        // shared.
        return ArrayList(myDevices)
    }

    @JvmStatic
    fun getInputDevices(): List<Device> {
        return myDevices.filter {
            it.type != Type.UNKNOWN && it.direction == Direction.Input
        }
    }

    @JvmStatic
    @Suppress("unused")
    fun getInputDevice(type: Type): Device? {
        return myDevices.find {
            it.type == type && it.direction == Direction.Input
        }
    }

    @JvmStatic
    fun selectInput(deviceType: Int) {
    }

    @JvmStatic
    fun getOutputDevices(): List<Device> {
        return myDevices.filter {
            it.type != Type.UNKNOWN && it.direction == Direction.Output
        }
    }

    @JvmStatic
    fun getOutputDevice(type: Type): Device? {
        return myDevices.find {
            it.type == type && it.direction == Direction.Output
        }
    }

    @JvmStatic
    @Suppress("unused")
    fun getSelectedInputDevice(): Device? {
        return myDevices.find {
            it.direction == Direction.Input && it.selected
        }
    }

    /**
     * selected is set only by selectOutput(Device) and by the carry-over in updateDeviceList, both
     * on output Devices here.
     */
    @JvmStatic
    fun getSelectedOutputDevice(): Device? {
        return myDevices.find {
            it.direction == Direction.Output && it.selected
        }
    }

    @JvmStatic
    fun selectOutput(type: Type): Device? {
        // The Device is returned only when selectOutput(Device) reports success; null when no
        // Output Device of the type exists or selection fails.
        val speakerDevice = getOutputDevice(type)
        return if (speakerDevice != null && selectOutput(speakerDevice)) speakerDevice else null
    }

    @JvmStatic
    fun selectOutput(device: Device): Boolean {
        Log.e(TAG, "selectOutput device=$device")
        val am = context!!.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // The old selection is read first so that its flag can be cleared only after the new one
        // succeeds.
        val oldSelectedDevice = getSelectedOutputDevice()
        var ret = false

        // Below Android S routing is done with the mode, SCO and speakerphone flags, and each
        // known type reports success without checking the result.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            ret = when (device.type) {
                Type.BUILTIN_SPEAKER -> {
                    am.mode = AudioManager.MODE_IN_COMMUNICATION
                    am.stopBluetoothSco()
                    am.isBluetoothScoOn = false    // 需要？
                    am.isSpeakerphoneOn = true
                    true
                }

                Type.BUILTIN_EARPIECE -> {
                    // 存在有线输出设备时不切换到听筒
                    if (getOutputDevice(Type.WIRED) != null) {
                        // Returns before any setting changes and before the flag update, so a
                        // priority list headed by the earpiece falls through to the next type
                        // while a wired device exists.
                        return false
                    }
                    am.mode = AudioManager.MODE_IN_COMMUNICATION
                    am.stopBluetoothSco()
                    am.isBluetoothScoOn = false    // 需要？
                    am.isSpeakerphoneOn = false
                    true
                }

                Type.WIRED -> {
                    am.mode = AudioManager.MODE_IN_COMMUNICATION
                    am.stopBluetoothSco()
                    am.isBluetoothScoOn = false    // 需要？
                    am.isSpeakerphoneOn = false
                    true
                }

                Type.BLUETOOTH -> {
                    am.mode = AudioManager.MODE_NORMAL
                    am.startBluetoothSco()
                    am.isBluetoothScoOn = true    // 需要？
                    am.isSpeakerphoneOn = false
                    true
                }

                Type.UNKNOWN -> false
            }
        } else if (device.type == Type.BLUETOOTH) {
            am.mode = AudioManager.MODE_NORMAL
        } else {
            am.mode = AudioManager.MODE_IN_COMMUNICATION
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The first available communication device whose type appears in this Device's adiList
            // is used, e.g. a BLUETOOTH Device holding A2DP and SCO adis matches an available SCO
            // device.
            val adiTypes = device.adiList.map { it.type }
            val availableCommunicationAdis = am.availableCommunicationDevices
            Log.e(
                TAG,
                "availableCommunicationAdis=${availableCommunicationAdis.map { it.toStr() }}"
            )
            val targetAdi = am.availableCommunicationDevices.find {
                adiTypes.contains(it.type)
            }

            // False when nothing matched or setCommunicationDevice refused; the mode set above
            // stays changed in both cases.
            ret = targetAdi?.run {
                val setOk = am.setCommunicationDevice(this)
                if (setOk) {
                    Log.e("AudioDeviceUtils", "selectOutput device success! adi=${this.toStr()}")
                } else {
                    Log.e("AudioDeviceUtils", "selectOutput device failed! adi=${this.toStr()}")
                }
                setOk
            } ?: false
        }

        // On success the selected flag moves from the old Device to this one; reselecting the same
        // Device leaves it selected.
        if (ret) {
            oldSelectedDevice?.selected = false
            device.selected = true
        }
        return ret
    }

    /**
     * Uses the first adi of the WIRED Device, which always exists because groups are never empty,
     * reads its address by reflection below Android P, and calls the hidden
     * setWiredDeviceConnectionState twice, with first arguments 4 and 8, passing 1 or 0 from en;
     * exceptions from the two invoke calls are printed and swallowed.
     */
    private fun setWiredEnable(am: AudioManager, en: Boolean) {
        myDevices.find { it.type == Type.WIRED }?.let { dev ->
            val firstAdi = dev.adiList[0]
            val name = firstAdi.productName
            val address = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                firstAdi.address
            } else {
                AudioDeviceInfo::class.java.getMethod("getAddress").let {
                    it.isAccessible = true
                    it.invoke(firstAdi)
                } as String
            }

            val method: Method
            val paramsIn: Array<Any?>
            val paramsOut: Array<Any?>
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                method = AudioManager::class.java.getMethod(
                    "setWiredDeviceConnectionState",
                    Int::class.java, Int::class.java, String::class.java, String::class.java
                )
                paramsIn =
                    arrayOf(4, if (en) 1 else 0, address, name)
                paramsOut =
                    arrayOf(8, if (en) 1 else 0, address, name)
            } else {
                method = AudioManager::class.java.getMethod(
                    "setWiredDeviceConnectionState",
                    Int::class.java, Int::class.java, String::class.java
                )
                paramsIn = arrayOf(4, if (en) 1 else 0, name)
                paramsOut = arrayOf(8, if (en) 1 else 0, name)
            }
            method.isAccessible = true
            try {
                method.invoke(am, *paramsIn)
                method.invoke(am, *paramsOut)
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }
    }

    @JvmStatic
    fun addStateListeners(vararg listeners: StateListener) {
        // Duplicates are kept, so a listener added twice is notified twice.
        stateListeners.addAll(listeners)
    }

    @JvmStatic
    fun delStateListeners(vararg listeners: StateListener) {
        // removeAll drops every copy of each given listener.
        stateListeners.removeAll(listeners.toSet())
    }

    @JvmStatic
    fun requestFocus() {
        if (savedAudioMode != -2) {
            Log.e(TAG, "has requestFocus already")
            return
        }
        val am = context!!.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // The mode and, below S, the routing flags are saved before selection changes them, so
        // abandonAudioFocus can restore them.
        savedAudioMode = am.mode
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            savedIsSpeakerphoneOn = am.isSpeakerphoneOn
            savedIsBluetoothScoOn = am.isBluetoothScoOn
        }

        // From Android O a focus request object is used; older versions pass the shared listener
        // with STREAM_SYSTEM.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            am.requestAudioFocus(
                AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .build()
            )
        } else {
            @Suppress("DEPRECATION")
            am.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_SYSTEM, AudioManager.AUDIOFOCUS_GAIN)
        }
        // This selects the output by priority; when no listed type has a selectable device, the
        // selection stays as it was.
        selectOutputByDefaultPriority()
    }

    @JvmStatic
    fun abandonAudioFocus() {
        if (savedAudioMode == -2) {
            Log.e(TAG, "not requestFocus yet!")
            return
        }
        val am = context!!.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // The saved mode is restored and the marker reset, so requestFocus can run again.
        am.mode = savedAudioMode
        savedAudioMode = -2

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From Android S the communication device is cleared instead of restoring the
            // speakerphone and SCO flags.
            am.clearCommunicationDevice()
        } else {
            am.isSpeakerphoneOn = savedIsSpeakerphoneOn
            am.isBluetoothScoOn = savedIsBluetoothScoOn
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            am.abandonAudioFocusRequest(
                AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .build()
            )
        } else {
            // This must be the same listener object that requestFocus passed, as the field comment
            // notes.
            @Suppress("DEPRECATION")
            am.abandonAudioFocus(audioFocusChangeListener)
        }
    }
}
