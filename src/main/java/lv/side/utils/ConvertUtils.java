package lv.side.utils;

import java.util.Arrays;
import java.util.List;

import com.google.gson.Gson;

import lv.side.objects.SimpleTeam;

public class ConvertUtils {

    private static final Gson gson = new Gson();

    /**
     * Reads a JSON array of teams, such as [{"id":"t1","name":"Red"}].
     */
    public static List<SimpleTeam> convertGsonToSimpleTeams(String source) {
        return Arrays.asList(gson.fromJson(source, SimpleTeam[].class));
    }
}
