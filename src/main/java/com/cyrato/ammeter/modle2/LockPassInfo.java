package com.cyrato.ammeter.modle2;

import java.io.Serializable;

public class LockPassInfo implements Serializable {

    //① 单次密码：关注编号，向十位取最大值，如0009，下一个单次密码是0010(上限是0254)
    //② 限时密码：有效期内的密码
    //③ 永久密码：关注编号（用户的密码,如002,下一个永久面密码是003(上限是024)
    public int SinglePassNo;//从平台获取智能锁设备的密码最后一次的单次密码编号，最新密码增加一
    /**
     * The three counters are separate, one per password kind, and nothing here checks them against
     * the upper limits.
     */
    public int TimedPassNo;//从平台获取智能锁设备的密码最后一次的限时密码编号，最新密码增加一
    public int PermanentPassNo;//从平台获取智能锁设备的密码最后一次的永久密码编号，最新密码增加一
}
