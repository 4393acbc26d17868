package me.drepic.proton.common;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import com.google.gson.Gson;

import me.drepic.proton.common.message.MessageHandler;

/**
 * Replacement for Proton, which carries messages between servers over a broker: here the named
 * clients live in one process, and a message goes as JSON to the handlers of its recipient.
 */
public class ProtonManager {

    private static final Map<String, ProtonManager> clients = new HashMap<>();
    private static final Gson gson = new Gson();

    private final String clientName;
    private final Map<String, List<Consumer<String>>> handlers = new HashMap<>();

    public ProtonManager(String clientName) {
        this.clientName = clientName;
        clients.put(clientName, this);
    }

    public String getClientName() {
        return this.clientName;
    }

    /**
     * Registers each @MessageHandler method; its parameter type is what the JSON is decoded into.
     */
    public void registerMessageHandlers(Object... listeners) {
        for (Object listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                MessageHandler annotation = method.getAnnotation(MessageHandler.class);
                if (annotation == null) continue;
                Type type = method.getGenericParameterTypes()[0];
                this.handlers.computeIfAbsent(annotation.namespace() + ":" + annotation.subject(), key -> new ArrayList<>()).add(json -> {
                    try {
                        method.invoke(listener, (Object) gson.fromJson(json, type));
                    } catch (ReflectiveOperationException e) {
                        throw new RuntimeException(e);
                    }
                });
            }
        }
    }

    /**
     * Sends data as JSON to the client named recipient; a message for a client that is not there
     * is dropped.
     */
    public void send(String namespace, String subject, Object data, String recipient) {
        ProtonManager target = clients.get(recipient);
        if (target == null) return;
        String json = gson.toJson(data);
        target.handlers.getOrDefault(namespace + ":" + subject, List.of()).forEach(handler -> handler.accept(json));
    }
}
