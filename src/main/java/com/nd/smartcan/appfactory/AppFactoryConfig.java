package com.nd.smartcan.appfactory;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.keying.QueueProcessingType;
import com.nd.smartcan.appfactory.utils.DefaultConfigurationFactory;

import java.util.concurrent.Executor;

public final class AppFactoryConfig {

	private Context mContext;
	
	public final Context context;
	public final Executor mTaskExecutor;
	final boolean customExecutor;

	final QueueProcessingType tasksProcessingType;

	final int threadPoolSize;
	final int threadPriority;
	final Handler mHandler;

	/**
	 * Copies every builder field once. The fields never change afterwards, and both context fields
	 * hold the same application context.
	 */
	private AppFactoryConfig(Builder builder) {
		context = builder.mContext;
		mContext = builder.mContext;
		
        mTaskExecutor = builder.mTaskExecutor;
        customExecutor = builder.customExecutor;
        tasksProcessingType = builder.tasksProcessingType;
        threadPoolSize = builder.threadPoolSize;
        threadPriority = builder.threadPriority;
        mHandler = builder.mHandler;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * AppFactory全局上下文
	 * 
	 * @return 应用上下文
	 */
	public Context getContext() {
		return mContext;
	}

	/**
	 * {@link com.nd.smartcan.appfactory.AppFactoryConfig.Builder Builder} for {@link com.nd.smartcan.appfactory.AppFactoryConfig}
	 *
	 */
	public static final class Builder {

		public static final int DEFAULT_THREAD_POOL_SIZE = 5;
		/**
		 * Thread.NORM_PRIORITY is 5, so the default is 3.
		 */
		public static final int DEFAULT_THREAD_PRIORITY = Thread.NORM_PRIORITY - 2;
		public static final QueueProcessingType DEFAULT_TASK_PROCESSING_TYPE = QueueProcessingType.FIFO;

		private static final String TAG = AppFactoryConfig.class.getSimpleName() + "Builder";
		private static final String WARNING_OVERLAP_EXECUTOR = "threadPoolSize(), threadPriority() and tasksProcessingOrder() calls "
				+ "can overlap taskExecutor()  calls.";

		private Handler mHandler;

		private Context mContext;
		private Executor mTaskExecutor;
        
        /** 是否使用了自定义线程池 */
        private boolean customExecutor = false;
        
        private int threadPoolSize = DEFAULT_THREAD_POOL_SIZE;
        private int threadPriority = DEFAULT_THREAD_PRIORITY;
        private QueueProcessingType tasksProcessingType = DEFAULT_TASK_PROCESSING_TYPE;

		/**
		 * Constructor.
		 * 
		 * @param context
		 *            Application context
		 */
		public Builder(Context context) {
			// Keeps the application context rather than the given one. A null context throws
			// NullPointerException here.
			mContext = context.getApplicationContext();
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		
		/**
		 * Sets custom {@link Executor executor} for tasks processing.<br />
		 * <b>Note:</b> If you set custom executor then following configuration
		 * options will not be considered for this executor:
		 * <ul>
		 * <li>{@link #threadPoolSize(int)}</li>
		 * <li>{@link #threadPriority(int)}</li>
		 * <li>{@link #tasksProcessingOrder(QueueProcessingType)}</li>
		 * </ul>
		 */
		public Builder taskExecutor(Executor executor) {
			mTaskExecutor = executor;
			customExecutor = executor != null;
			return this;
		}
		
		/**
		 * Sets thread pool size for task ExecutorService pool.<br />
		 * Default value - {@link #DEFAULT_THREAD_POOL_SIZE this}
		 */
		public Builder threadPoolSize(int threadPoolSize) {
			// The warning is logged only when taskExecutor() was called first. Calling
			// threadPoolSize() before taskExecutor() logs nothing, but the value is still ignored.
			if (mTaskExecutor != null) {
				Log.w(TAG, WARNING_OVERLAP_EXECUTOR);
			}
			this.threadPoolSize = threadPoolSize;
			return this;
		}
		
		/**
		 * Sets the priority for threads which process tasks. Other words - the
		 * priority of tasks processing.<br />
		 * Default value - {@link #DEFAULT_THREAD_PRIORITY this}
		 */
		public Builder threadPriority(int threadPriority) {
			if (mTaskExecutor != null) {
				Log.w(TAG, WARNING_OVERLAP_EXECUTOR);
			}

			// Clamps into Thread.MIN_PRIORITY..Thread.MAX_PRIORITY (1..10). For example, 0 becomes
			// 1 and 12 becomes 10.
			if (threadPriority < Thread.MIN_PRIORITY) {
				this.threadPriority = Thread.MIN_PRIORITY;
			} else {
				if (threadPriority > Thread.MAX_PRIORITY) {
					this.threadPriority = Thread.MAX_PRIORITY;
				} else {
					this.threadPriority = threadPriority;
				}
			}
			return this;
		}
		
		/**
		 * Sets type of queue processing for tasks of the default executor.
		 * Default value - {@link #DEFAULT_TASK_PROCESSING_TYPE this}
		 */
		public Builder tasksProcessingOrder(QueueProcessingType tasksProcessingType) {
			if (mTaskExecutor != null) {
				Log.w(TAG, WARNING_OVERLAP_EXECUTOR);
			}
			// Not checked for null; the value is handed to the default executor factory as is.
			this.tasksProcessingType = tasksProcessingType;
			return this;
		}
		
		
		/**
		 * Builds configured {@link AppFactoryConfig} object
		 */
		public AppFactoryConfig build() {
			
			initEmptyFieldsWithDefaultValues();
			return new AppFactoryConfig(this);
		}

		private void initEmptyFieldsWithDefaultValues() {

			// build() must run on the main thread, otherwise it throws IllegalArgumentException.
			// This check also guarantees that the no-argument Handler created below binds to the
			// main Looper, because such a Handler uses the Looper of the calling thread.
			if(Looper.myLooper() != Looper.getMainLooper()){
				throw new IllegalArgumentException("必须在主线程中对AppFactoryConfig 初始化");
			}
			
			// The pool size, priority and processing type are used only for this default executor.
			// When a caller supplied an executor, those settings are ignored and customExecutor
			// records that.
			if(!customExecutor) {
				mTaskExecutor = DefaultConfigurationFactory.createExecutor(threadPoolSize, threadPriority, tasksProcessingType);
			} else {
				customExecutor = true;
			}
			
			if (mHandler == null) {
				mHandler = new Handler();
			}
		}
		
	}
}
