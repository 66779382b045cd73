package app.net.packet;

import app.net.bytes.ByteUtils;
import app.net.bytes.Checksum;
import app.net.bytes.StreamWriter;

import java.io.ByteArrayOutputStream;

public class PacketBuilder {


    public static String buildPacket(String uid, String key, String cx) {
        /*
         构建数据包：
         包头, short, 0x0002，2字节
         固定值, int, 0x01060019，4字节
         固定值, int, 1(0x00000001)，4字节
         标记, byte, 0x0C，1字节
         uid, 十六进制解码后的字节
         标记和uid再写一次
         key和cx总长度, short, 2字节
         key长度, byte, 1字节
         key, string，不固定长度
         cx长度, byte, 1字节
         cx, string，不固定长度
         时间戳, long, 8字节
         checksum校验和，short, 2字节
         */
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        StreamWriter.writeShort(stream, (short) 0x0002); // 固定数据包头
        StreamWriter.writeInt(stream, 0x01060019); // 固定值
        StreamWriter.writeInt(stream, 0x00000001); // 固定值 1

        byte[] uidByte = ByteUtils.hexToBytes(uid);
        StreamWriter.writeByte(stream, (byte) 0x0C);
        StreamWriter.writeBytes(stream, uidByte);

        StreamWriter.writeByte(stream, (byte) 0x0C);
        StreamWriter.writeBytes(stream, uidByte);

        // key和cx的总长度
        byte[] randomDataBytes = key.getBytes();
        byte[] fdData = cx.getBytes();

        StreamWriter.writeShort(stream, (short) (randomDataBytes.length + fdData.length));


        StreamWriter.writeByte(stream, (byte) randomDataBytes.length);
        StreamWriter.writeBytes(stream, randomDataBytes);


        StreamWriter.writeByte(stream, (byte) fdData.length);
        StreamWriter.writeBytes(stream, fdData);


        StreamWriter.writeLong(stream, System.currentTimeMillis()); // 时间戳


        byte[] bytes = stream.toByteArray();


        StreamWriter.writeShort(stream, Checksum.checksum(bytes)); // 校验和

        return ByteUtils.toHex(stream.toByteArray());
    }
}
