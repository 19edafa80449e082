// Stand-in for Mojang's LogUtils: hands out slf4j loggers.
package com.mojang.logging;

public class LogUtils {
}
