package com.oblatia.detector.functionlality;

/************************************************************
 * 空类
 ***********************************************************/
public class EmptyStub {

}
