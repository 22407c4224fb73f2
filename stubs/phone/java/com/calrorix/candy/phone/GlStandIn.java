package com.calrorix.candy.phone;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stands for the phone's GL ES 2.0 (GL20, and the GL10 the render thread hands over): no pixels are
 * drawn. It hands out increasing ids for glCreate and glGen calls, answers compile and link status
 * 1, a complete framebuffer, a GL ES 2.0 version and empty logs; everything else does nothing and
 * answers 0.
 */
final class GlStandIn implements InvocationHandler {
	private int ids;

	static Object create() {
		return Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[] { GL20.class, GL10.class },
				new GlStandIn());
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		String name = method.getName();
		switch (name) {
		case "glCreateShader":
		case "glCreateProgram":
		case "glGenTexture":
		case "glGenBuffer":
		case "glGenFramebuffer":
		case "glGenRenderbuffer":
			return ++ids;
		case "glGenTextures":
		case "glGenBuffers":
		case "glGenFramebuffers":
		case "glGenRenderbuffers":
			if (args[1] instanceof IntBuffer) {
				IntBuffer ids = (IntBuffer) args[1];
				for (int i = 0; i < (Integer) args[0]; i++) {
					ids.put(ids.position() + i, ++this.ids);
				}
			}
			return null;
		case "glGetShaderiv":
		case "glGetProgramiv":
			int what = (Integer) args[1];
			((IntBuffer) args[2]).put(0, what == GL20.GL_COMPILE_STATUS || what == GL20.GL_LINK_STATUS ? 1 : 0);
			return null;
		case "glCheckFramebufferStatus":
			return GL20.GL_FRAMEBUFFER_COMPLETE;
		case "glGetString":
			return (Integer) args[0] == GL20.GL_VERSION ? "OpenGL ES 2.0" : "";
		case "glGetShaderInfoLog":
		case "glGetProgramInfoLog":
		case "glGetActiveAttrib":
		case "glGetActiveUniform":
			return "";
		}
		Class<?> type = method.getReturnType();
		if (type == boolean.class) {
			return false;
		} else if (type == int.class) {
			return 0;
		} else if (type == float.class) {
			return 0f;
		}
		return null;
	}
}
