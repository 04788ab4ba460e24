package com.oblatia.app.common.door.controller;

/**
 * 仅作为占位使用
 */
public class DoorControllerStub {


}
