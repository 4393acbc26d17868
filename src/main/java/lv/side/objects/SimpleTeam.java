package lv.side.objects;

/**
 * A team as the bot sends it in request-start-teams.
 */
public class SimpleTeam {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
