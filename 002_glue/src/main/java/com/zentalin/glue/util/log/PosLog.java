/*
 * Thin wrapper that forwards each level check and each log call to a single log4j Logger. The
 * constructor is package-private, so instances come from PosLogFactory.
 */
package com.zentalin.glue.util.log;

import org.apache.log4j.Logger;

/**
 * Logger of the framework, on log4j.
 */
public class PosLog {

	private final Logger logger;

	PosLog(Logger logger) {
		this.logger = logger;
	}

	public boolean isDebugEnabled() { return logger.isDebugEnabled(); }
	public boolean isInfoEnabled() { return logger.isInfoEnabled(); }
	/**
	 * The log4j Logger has isDebugEnabled and isInfoEnabled but no such methods for warn and
	 * above, so these checks ask isEnabledFor with the level.
	 */
	public boolean isWarnEnabled() { return logger.isEnabledFor(org.apache.log4j.Level.WARN); }
	public boolean isErrorEnabled() { return logger.isEnabledFor(org.apache.log4j.Level.ERROR); }
	public boolean isFatalEnabled() { return logger.isEnabledFor(org.apache.log4j.Level.FATAL); }

	/**
	 * The message is taken as an Object, so a string the caller builds by concatenation is built
	 * even when the level is off. Guard costly messages with the matching is...Enabled check.
	 */
	public void logDebug(Object message) { logger.debug(message); }
	public void logDebug(Object message, Throwable t) { logger.debug(message, t); }
	public void logInfo(Object message) { logger.info(message); }
	public void logInfo(Object message, Throwable t) { logger.info(message, t); }
	public void logWarn(Object message) { logger.warn(message); }
	public void logWarn(Object message, Throwable t) { logger.warn(message, t); }
	public void logError(Object message) { logger.error(message); }
	public void logError(Object message, Throwable t) { logger.error(message, t); }
	public void logFatal(Object message) { logger.fatal(message); }
	public void logFatal(Object message, Throwable t) { logger.fatal(message, t); }
}
