package com.bw30.advert.proto.resp;

/**
 * 服务器应答的基类，JsonDeserializer把应答JSON填入其子类
 */
public class Resp {
}
