package app.quest.dwarfcannon;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.runelite.api.Client;
import net.runelite.api.widgets.Widget;
import net.runelite.client.util.Text;

/** The museum quiz's right answers, read from quiz-answers.txt beside this class. */
final class QuizAnswers {

    private static final Map<String, String> answers = load();

    private QuizAnswers() {
    }

    /** The one of the answer widgets that holds the question's right answer; null when none does. */
    static Widget findAnswer(Client client, String question, int[] answerWidgetIds) {
        String answer = answers.get(normalize(question));
        if (answer == null) {
            return null;
        }
        for (int id : answerWidgetIds) {
            Widget widget = client.getWidget(id);
            if (widget != null && answer.equals(normalize(widget.getText()))) {
                return widget;
            }
        }
        return null;
    }

    private static String normalize(String text) {
        return text == null ? null : Text.removeTags(text).trim().toLowerCase();
    }

    private static Map<String, String> load() {
        Map<String, String> table = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                QuizAnswers.class.getResourceAsStream("quiz-answers.txt"), StandardCharsets.UTF_8))) {
            reader.lines()
                    .filter(line -> !line.isBlank() && !line.startsWith("#"))
                    .map(line -> line.split("\\|", 2))
                    .forEach(pair -> table.put(normalize(pair[0]), normalize(pair[1])));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return table;
    }
}
