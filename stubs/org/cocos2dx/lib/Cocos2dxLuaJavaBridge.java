// Stand-in for the cocos2d-x engine's Lua bridge: the engine and the game's Lua are not here, so
// each call is logged under tag "Cocos2dxLuaJavaBridge" with the function's name and the value.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {

	/**
	 * Only logs; the engine's native call runs the Lua function and returns an int.
	 */
	public static void callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
		Log.i("Cocos2dxLuaJavaBridge", luaFunctionName + ": " + value);
	}
}
