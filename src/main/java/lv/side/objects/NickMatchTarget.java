/*
 * Names a player by nick together with a match string and a server, as received on the
 * match-command subject. The handler uses the nick to find the player and passes the match string
 * to the spect command.
 */
package lv.side.objects;

public class NickMatchTarget {
    private String nick;
    private String match;
    private String server;

    public NickMatchTarget(String nick, String match, String server) {
        this.nick = nick;
        this.match = match;
        this.server = server;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getMatch() {
        return match;
    }

    public void setMatch(String match) {
        this.match = match;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }
}
