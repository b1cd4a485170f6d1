package com.bokon.android;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.media.session.ISession;
import android.media.session.ISessionCallback;
import android.media.session.ISessionController;
import android.media.session.ISessionControllerCallback;
import android.media.session.ISessionManager;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.os.Binder;
import android.os.IInterface;
import android.os.Process;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;

/**
 * The device's media parts that Robolectric leaves out, for a test that plays media, which declares
 * {@code @Config(shadows = {MediaSystem.SessionService.class, MediaSystem.PlatformController.class, MediaSystem.Speaker.class})}.
 * The system's media session service: what a MediaController sends (play, pause, seek, custom actions,
 * commands) reaches its session's callback, and what a session publishes (playback state, metadata, extras)
 * reaches its controllers (Robolectric's own MediaController shadow answers from fields nothing sets, and its
 * session manager hands out sessions joined to nothing). A speaker that plays in time.
 */
final class MediaSystem {
    private MediaSystem() {}

    /** The platform MediaController, not shadowed. */
    @Implements(MediaController.class)
    public static class PlatformController {}

    /**
     * Plays what is written at the track's rate on the device's clock, and takes no more than its buffer holds,
     * as a speaker does (Robolectric's track counts all it gets as played at once).
     */
    @Implements(AudioTrack.class)
    public static class Speaker extends ShadowAudioTrack {
        @RealObject
        private AudioTrack track;
        private long played, written, since;

        private int advance() {
            long now = SystemClock.uptimeMillis();
            if (track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                played = Math.min(written, played + (now - since) * track.getSampleRate() / 1000);
            }
            since = now;
            int encoding = track.getAudioFormat();
            return track.getChannelCount() * (encoding == AudioFormat.ENCODING_PCM_8BIT ? 1 : encoding == AudioFormat.ENCODING_PCM_FLOAT ? 4 : 2);
        }

        private int room(int size) {
            int frame = advance();
            return (int) Math.max(0, Math.min(size, (track.getBufferSizeInFrames() - (written - played)) * frame));
        }

        @Implementation
        @Override
        protected int native_write_byte(byte[] data, int offset, int size, int format, boolean blocking) {
            int n = super.native_write_byte(data, offset, room(size), format, blocking);
            written += n / advance();
            return n;
        }

        @Implementation
        @Override
        protected int native_write_native_bytes(ByteBuffer data, int position, int size, int format, boolean blocking) {
            int n = super.native_write_native_bytes(data, position, room(size), format, blocking);
            written += n / advance();
            return n;
        }

        @Implementation
        @Override
        protected int getPlaybackHeadPosition() {
            advance();
            return (int) played;
        }

        @Implementation
        @Override
        protected void play() {
            advance();
            super.play();
        }

        @Implementation
        protected void pause() {
            advance();
            Shadow.directlyOn(track, AudioTrack.class, "pause");
        }

        @Implementation
        @Override
        protected void flush() {
            super.flush();
            played = written = 0;
        }
    }

    /** The session manager of each context hands its sessions to this service. */
    @Implements(MediaSessionManager.class)
    public static class SessionService {
        @RealObject
        private MediaSessionManager real;

        @Implementation
        protected void __constructor__(Context context) {
            ReflectionHelpers.setField(real, "mContext", context);
            ReflectionHelpers.setField(real, "mService", proxy(ISessionManager.class, (method, args) ->
                    "createSession".equals(method.getName()) ? new Session((ISessionCallback) args[1]).session : null));
        }
    }

    private static final class Session {
        final ISessionCallback callback;
        final List<ISessionControllerCallback> controllers = new CopyOnWriteArrayList<>();
        /** What the session set, by name: "PlaybackState", "Metadata", "Extras", ... */
        final Map<String, Object> published = new HashMap<>();
        final ISessionController controller = proxy(ISessionController.class, this::fromController);
        final ISession session = proxy(ISession.class, this::fromSession);

        Session(ISessionCallback callback) {
            this.callback = callback;
        }

        private Object fromSession(Method method, Object[] args) {
            String name = method.getName();
            if ("getController".equals(name)) {
                return controller;
            }
            if ("getBinderForSetQueue".equals(name)) {
                return new Binder();
            }
            if (name.startsWith("set") && args.length > 0) {
                published.put(name.substring(3), args[0]);
                for (ISessionControllerCallback each : controllers) {
                    call(ISessionControllerCallback.class, each, "on" + name.substring(3) + "Changed", args[0]);
                }
            }
            return null;
        }

        /** play(pkg) goes to onPlay(pkg, pid, uid), seekTo(pkg, ms) to onSeekTo(pkg, pid, uid, ms), and so on. */
        private Object fromController(Method method, Object[] args) {
            String name = method.getName();
            if ("registerCallback".equals(name)) {
                controllers.add((ISessionControllerCallback) args[1]);
            } else if ("unregisterCallback".equals(name)) {
                controllers.remove(args[0]);
            } else if (name.startsWith("get")) {
                return published.get(name.substring(3));
            } else if (args.length > 0 && args[0] instanceof String) {
                String on = "sendCustomAction".equals(name) ? "onCustomAction" : "sendCommand".equals(name) ? "onCommand"
                        : "skipToQueueItem".equals(name) ? "onSkipToTrack" : "on" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
                Object[] sent = new Object[args.length + 2];
                sent[0] = args[0];
                sent[1] = Process.myPid();
                sent[2] = Process.myUid();
                System.arraycopy(args, 1, sent, 3, args.length - 1);
                call(ISessionCallback.class, callback, on, sent);
            }
            return null;
        }
    }

    private static void call(Class<?> type, Object target, String name, Object... args) {
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                try {
                    method.invoke(target, args);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** A binder interface answered in this process; primitive answers are their defaults. */
    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, BiFunction<Method, Object[], Object> answer) {
        Binder binder = new Binder();
        T proxy = (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (self, method, args) -> {
            if ("asBinder".equals(method.getName())) {
                return binder;
            }
            if (method.getDeclaringClass() == Object.class) {
                return "equals".equals(method.getName()) ? self == args[0] : "hashCode".equals(method.getName())
                        ? System.identityHashCode(self) : type.getName();
            }
            Object value = answer.apply(method, args == null ? new Object[0] : args);
            Class<?> result = method.getReturnType();
            return result == void.class ? null : result.isPrimitive() ? Array.get(Array.newInstance(result, 1), 0) : value;
        });
        binder.attachInterface((IInterface) proxy, type.getName());
        return proxy;
    }
}
