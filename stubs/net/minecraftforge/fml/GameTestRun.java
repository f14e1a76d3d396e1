// Stand-in for the host (Minecraft 1.20.1 with Forge 47): the start's game-test server: runs the mod's game tests on the stand-in world.
package net.minecraftforge.fml;

import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Does a Forge game-test server's part and no more: loads the mod on a server as the start does,
 * finds the {@code @GameTestHolder} classes it ships, runs each {@code @GameTest} method on a fresh
 * level of the running server (at the server's game time, never 0), ticks until the test succeeds,
 * fails or reaches its timeout, and prints each result and the counts.
 */
public final class GameTestRun {
    /** Runs every game test of the mod loaded into gameDir. */
    public static void run(Path gameDir, PrintStream out) throws Exception {
        ModLoader.start(gameDir, Dist.DEDICATED_SERVER);
        MinecraftServer server = new MinecraftServer();
        ServerLifecycleHooks.handleServerAboutToStart(server);
        // The server's game time: it has ticked before the first test, and moves on with each test.
        long time = 1;
        int passed = 0, failed = 0;
        for (Class<?> holder : ModLoader.modClasses()) {
            if (holder.getAnnotation(GameTestHolder.class) == null) continue;
            Method[] methods = holder.getDeclaredMethods();
            Arrays.sort(methods, Comparator.comparing(Method::getName));
            for (Method method : methods) {
                GameTest test = method.getAnnotation(GameTest.class);
                if (test == null) continue;
                ServerLevel level = new ServerLevel(server);
                while (level.m_46467_() < time) level.tick();
                GameTestHelper helper = new GameTestHelper(level, BlockPos.f_121853_);
                String error = null;
                try {
                    method.invoke(null, helper);
                    while (error == null && !helper.tick()) {
                        if (helper.m_177436_() >= test.m_177042_()) error = "timed out at tick " + test.m_177042_();
                    }
                } catch (InvocationTargetException thrown) {
                    error = String.valueOf(thrown.getCause());
                } catch (Exception | LinkageError thrown) {
                    error = String.valueOf(thrown);
                }
                time = level.m_46467_();
                if (error == null) passed++;
                else failed++;
                out.println((error == null ? "PASS " : "FAIL ") + holder.getSimpleName() + "." + method.getName()
                        + (error == null ? " (" + helper.m_177436_() + " ticks)" : ": " + error));
            }
        }
        ServerLifecycleHooks.handleServerStopped(server);
        out.println(passed + " passed, " + failed + " failed, of " + (passed + failed) + " game tests");
    }

    private GameTestRun() {}
}
