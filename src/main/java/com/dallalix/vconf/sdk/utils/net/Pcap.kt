/*
 * Builds pcap capture files in memory from application payloads, one per session id. assembleFrame
 * wraps a payload in UDP, then IPv4, then a Linux cooked link header and a pcap record header, and
 * stores the finished record in that session's deque. stopSession puts the pcap global header in
 * front of the stored records, returns the bytes and drops the session. Every builder resets and
 * reuses the single shared byteArrayOutputStream, copying its bytes out before returning, so the
 * public methods are synchronized on the object. The stream exists only while a session is open.
 */
package com.dallalix.vconf.sdk.utils.net

import com.dallalix.vconf.sdk.utils.collection.EvictingDeque
import java.io.ByteArrayOutputStream

object Pcap {

    const val LINKTYPE_LINUX_SLL = 113  // linux cooked capture
    const val IPv4 = 0x0800
    const val UDP = 0x0011

    private var byteArrayOutputStream : ByteArrayOutputStream? = null

    const val MAX_FRMAE_NUM_PER_SESSION = 108000

    private val sessions : HashMap<String, EvictingDeque<ByteArray>> = hashMapOf()

    /** 每个PCAP session持有的最大帧数
     */
    var frameNumPerSession : Int = 18000

    @JvmStatic
    @Synchronized
    fun isSessionExist(sessionId:String):Boolean{
        return sessions.keys.contains(sessionId)
    }

    @JvmStatic
    @Synchronized
    fun startSession(sessionId:String){
        // Starting an existing session again is ignored and keeps its frames.
        if (sessions.keys.contains(sessionId)) return

        // The capacity is read here, so changing frameNumPerSession affects only sessions started
        // afterwards.
        sessions[sessionId] = EvictingDeque<ByteArray>(frameNumPerSession)

        if (byteArrayOutputStream == null){
            byteArrayOutputStream = ByteArrayOutputStream()
        }
    }

    @JvmStatic
    @Synchronized
    fun stopSession(sessionId:String) : ByteArray? {
        // An unknown session id returns null.
        if (!sessions.keys.contains(sessionId)) return null

        val sessionData = assembleGlobalHeader(sessionId, Pcap.LINKTYPE_LINUX_SLL)

        sessions.remove(sessionId)
        // The shared stream is released with the last session, and the next startSession recreates
        // it.
        if (sessions.isEmpty()){
            byteArrayOutputStream?.close()
            byteArrayOutputStream = null
        }
        return sessionData
    }

    @JvmStatic
    @Synchronized
    fun stopAllSession():Map<String, ByteArray>{
        val all = hashMapOf<String, ByteArray>()
        // A copy of the keys is iterated because stopSession removes entries; every key exists, so
        // the !! holds.
        for (sessionId in HashSet(sessions.keys)) {
            all[sessionId] = stopSession(sessionId)!!
        }
        return all
    }

    @JvmStatic
    @Synchronized
    fun assembleFrame(sessionId:String, linkType: Int, internetProtocol:Int, transProtocol:Int, srcIp:Int, srcPort:Int,
                      dstIp:Int, dstPort:Int, timestampSec:Int, timestampUsec:Int, appLayerData:ByteArray,){

        // Frames for a session that was not started are dropped.
        if (!sessions.keys.contains(sessionId)) return

        val session= sessions[sessionId]!!

        // Arguments are evaluated innermost first, so each layer's bytes are copied out before the
        // next builder resets the shared stream.
        session.add(
            assemblePcapFrame(
                timestampSec, timestampUsec, assembleLinkLayerPacket(
                    linkType, internetProtocol, assembleInternetLayerPacket(
                        internetProtocol, srcIp, dstIp, transProtocol, assembleTransportLayerPacket(transProtocol, srcPort, dstPort, appLayerData)
                    )
                )
            )
        )
    }

    /**
     * 基于session缓存的报文数据，组装出pcap解析能识别的pcap报文流
     */
    private fun assembleGlobalHeader(sessionId:String, linkType: Int):ByteArray{

        val session = sessions[sessionId]!!
        // The 24-byte global header is little-endian: magic number, version 2.4, zone, sigfigs, a
        // snaplen of 0xffff and the link type.
        val bs = byteArrayOutputStream!!.apply { reset() }

        bs.write(toLeba(0xa1b2c3d4.toInt()))    // magic_number
        bs.write(toLeba(2.toShort()))            // major_version
        bs.write(toLeba(4.toShort()))            // minor_version
        bs.write(toLeba(0))                        // thiszone
        bs.write(toLeba(0))                        // sigfigs      时间戳的精度
        bs.write(toLeba(0xffff))                // snaplen      最大抓包长度，超过此长度的字节会被丢弃不被读入缓存
        bs.write(toLeba(linkType))

        // Records follow the header in the deque's iteration order.
        session.forEach { bs.write(it) }

        return bs.toByteArray()
    }

    private fun assemblePcapFrame(sec:Int, usec:Int, linkPacket:ByteArray):ByteArray{
        val bs = byteArrayOutputStream!!.apply { reset() }

        // The 16-byte record header holds seconds, microseconds and then the link packet size
        // twice, as captured length and original length.
        bs.write(toLeba(sec))
        bs.write(toLeba(usec))
        bs.write(toLeba(linkPacket.size))
        bs.write(toLeba(linkPacket.size))
        bs.write(linkPacket)
        return bs.toByteArray()
    }

    private fun assembleTransportLayerPacket(protocol:Int, sport:Int, dport:Int, appLayerData:ByteArray):ByteArray{
        val bs = byteArrayOutputStream!!.apply { reset() }

        // Only UDP gets a header; any other protocol yields an empty array. A 100-byte payload
        // gets a length field of 108. Ports are truncated to 16 bits.
        if (protocol == UDP){
            val len = appLayerData.size+8
            bs.write(toBeba(sport.toShort()))
            bs.write(toBeba(dport.toShort()))
            bs.write(toBeba(len.toShort()))
            bs.write(toBeba(0.toShort()))

            bs.write(appLayerData)
        }
        return bs.toByteArray()
    }


    private fun assembleInternetLayerPacket(protocol:Int, sip:Int, dip:Int, transProtocol:Int, transPacket:ByteArray):ByteArray{
        val bs = byteArrayOutputStream!!.apply { reset() }

        // A non-IPv4 protocol yields an empty array. 0x45 means version 4 with a 20-byte header,
        // which matches the +20 in the total length.
        if(protocol == IPv4){
            bs.write(0x45)  //版本+长度
            bs.write(0x50)  //服务类型(TOS)
            bs.write(toBeba((transPacket.size + 20).toShort())) 			// 总长度
            bs.write(toBeba(0.toShort())) 								// ID
            bs.write(toBeba(0.toShort())) 								// 分片
            bs.write(0x80) 											// TTL
            // write(Int) writes only the low byte, so the protocol number must fit in 8 bits.
            bs.write(transProtocol) 										// 传输层协议type， UDP=0x11 [TCP=6]
            bs.write(toBeba(0.toShort())) 								// 校验和

            // Addresses are written most significant byte first, so the int's high byte becomes
            // the first octet.
            bs.write(toBeba(sip)) 									// source
            bs.write(toBeba(dip)) 									// dest

            bs.write(transPacket)
        }
        return bs.toByteArray()
    }
    
    private fun assembleLinkLayerPacket(linkType: Int, internetProtocol:Int, internetPacket:ByteArray):ByteArray{
        val bs = byteArrayOutputStream!!.apply { reset() }

        // The cooked header is 16 bytes (2+2+2+8+2), ending with the EtherType of the inner
        // packet; any other link type yields an empty array.
        if (linkType == LINKTYPE_LINUX_SLL){
            bs.write(toBeba(0.toShort()))  // Packet type  0=to us
            bs.write(toBeba(0x304.toShort())) // ARPHRD type 0x304=loopback
            bs.write(toBeba(0.toShort()))  // addr len
            bs.write(ByteArray(8))     // address
            bs.write(toBeba(internetProtocol.toShort()))  // internet type
            bs.write(internetPacket)
        }
        return bs.toByteArray()
    }

    /**
     * The do-while tests n before incrementing it, so it runs for n = 0..3 and puts the low byte
     * first: 0x0800 gives 00 08 00 00.
     */
    private fun toLeba(value: Int): ByteArray {
        return ByteArray(4).apply {
            var n= 0
            do{
                set(n, (value shr (n*8)).toByte())

            }while (n++ < 3)
        }
    }

    /**
     * The high byte comes first: 0x0800 gives 00 00 08 00.
     */
    private fun toBeba(value: Int): ByteArray {
        return ByteArray(4).apply {
            var n= 0
            do{
                set(n, (value shr ((3-n)*8)).toByte())

            }while (n++ < 3)
        }
    }

    /**
     * Runs for n = 0 and 1, giving two bytes with the low byte first.
     */
    private fun toLeba(value: Short): ByteArray {
        return ByteArray(2).apply {
            var n= 0
            do{
                set(n, (value.toInt() shr (n*8)).toByte())

            }while (n++ < 1)
        }
    }

    /**
     * Two bytes with the high byte first: 0x0800 gives 08 00.
     */
    private fun toBeba(value: Short): ByteArray {
        return ByteArray(2).apply {
            var n= 0
            do{
                set(n, (value.toInt() shr ((1-n)*8)).toByte())

            }while (n++ < 1)
        }
    }




}
