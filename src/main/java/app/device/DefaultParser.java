package app.device;

import app.base.WatchCommandHandler;

/**
 * 未知的处理器
 */
public class DefaultParser extends WatchCommandHandler {
}
