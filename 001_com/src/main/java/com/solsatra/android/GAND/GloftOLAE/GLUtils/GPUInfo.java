/*
 * Reads the OpenGL renderer, vendor, version and extension strings by attaching a GLSurfaceView
 * that uses this object as its renderer. The constructor stores the context, and addSurfaceView
 * builds an ES 2 surface from it and adds the surface to the given container. Once the GL thread
 * creates the surface, onSurfaceCreated copies the four strings into fields that start out empty.
 * A background thread polls the renderer field until it is non-empty or until five seconds pass.
 * The getters hand the strings on, empty until the surface has been created.
 */
package com.solsatra.android.GAND.GloftOLAE.GLUtils;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GPUInfo implements GLSurfaceView.Renderer
{
	private Context context;
	private GLSurfaceView surfaceView;
	
	private Thread glInfoWaiter = new Thread() {
		public void run() {
			long time = System.currentTimeMillis();

			while (renderer.equals("")) {
				if (System.currentTimeMillis() - time >= 500) break;
				try {
					Thread.sleep(100);
				} catch (Exception e) {}
			}
		}
	};
	
	//***************************************************************************
	//	GLSurfaceView.Renderer
	//***************************************************************************
	
	public void onDrawFrame(GL10 gl) {}
	public void onSurfaceChanged(GL10 gl, int w, int h) {}
	
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		// Runs on the GLSurfaceView's rendering thread after the EGL context exists. A non-empty
		// renderer string is what the polling loop below waits for.
		renderer = gl.glGetString(GL10.GL_RENDERER);
		vendor = gl.glGetString(GL10.GL_VENDOR);
		version = gl.glGetString(GL10.GL_VERSION);
		extensions = gl.glGetString(GL10.GL_EXTENSIONS);
	}
	
	//***************************************************************************
	//	API
	//***************************************************************************
	
	public void addSurfaceView(ViewGroup container)
	{
		surfaceView = new GLSurfaceView(context);
		// setEGLContextClientVersion must be called before setRenderer, because GLSurfaceView
		// rejects it once a renderer is set.
		surfaceView.setEGLContextClientVersion(2);
		surfaceView.setRenderer(this);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);

		// Attaching the view is what leads to surface creation, and so to onSurfaceCreated.
		container.addView(surfaceView, params);

		new Thread() {
			public void run() {
				long time = System.currentTimeMillis();

				// Runs on its own thread, so the caller is not blocked. The loop checks every 10
				// ms: if the strings arrive after about 120 ms, it ends after about 12 checks, and
				// otherwise it stops at 5000 ms.
				while (renderer.equals("")) {
					if (System.currentTimeMillis() - time >= 5000) break;
					try {
						Thread.sleep(10);
					} catch (Exception e) {}
				}
			}
		}.start();
	}
	
	public String getRenderer() { return renderer; }
	public String getVendor() { return vendor; }
	public String getVersion() { return version; }
	public String getExtensions() { return extensions; }
	
	//***************************************************************************
	//	CONSTRUCTOR
	//***************************************************************************
	
	public GPUInfo(Context context)
	{
		this.context = context;
	}
	
	//***************************************************************************
	//	FIELDS
	//***************************************************************************
	
	private volatile String renderer = "";
	private String vendor = "";
	private String version = "";
	private String extensions = "";
}
