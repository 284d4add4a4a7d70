package app.listener;

/**
 * 内部监听事件，需要监听多少个事件就定义多少个方法
 */
public interface ClickListener {

    /**
     * 点击事件
     */
    void onClick();
}
