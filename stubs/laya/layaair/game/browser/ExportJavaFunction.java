/*
 * Stand-in for the Laya engine's ExportJavaFunction: a callback to a JS object is kept and printed
 * through the ConchJNI stand-in as the call it would make.
 */
package layaair.game.browser;

public class ExportJavaFunction {
	public static void CallBackToJS(Object obj, String methodName, Object result) {
		ConchJNI.RunJS(obj.getClass().getSimpleName() + "." + methodName + "(" + result + ")");
	}
}
