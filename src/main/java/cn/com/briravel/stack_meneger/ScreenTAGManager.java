/*
 * Process-wide stack of screen tag strings behind getScreenManager. Tags are pushed and popped in
 * order. Pop and peek return null on an empty stack instead of throwing EmptyStackException.
 */
package cn.com.briravel.stack_meneger;

import java.util.Stack;

/**
 * 保存入栈界面tag的栈
 */
public class ScreenTAGManager {

	private static ScreenTAGManager instance = null;
	private final Stack<String> tagStack = new Stack<String>();

	public static synchronized ScreenTAGManager getScreenManager() {
		if (instance == null) {
			instance = new ScreenTAGManager();
		}
		return instance;
	}

	public void pushStringTAG(String tag) {
		tagStack.push(tag);
	}

	public String popStringTAG() {
		return tagStack.isEmpty() ? null : tagStack.pop();
	}

	/**
	 * 栈顶的tag，栈空时为null
	 */
	public String currentStringTAG() {
		return tagStack.isEmpty() ? null : tagStack.peek();
	}

	public boolean isExitsTAG(String tag) {
		// Looks through the whole stack by equals, not just the top.
		return tagStack.contains(tag);
	}

	public int getStackSize() {
		return tagStack.size();
	}
}
