package wisdom.mvc.interfaces;

/**
 * A command that Controller keeps by name.
 */
public interface ICommand {
}
