package hsr.builders;

/**
 * This interface must be implemented by ContextBuilder classes.
 * 
 */
public interface ContextBuilder {
	
	 /**
	  * Build WebContextAttributes. 
	  *   
	  * @return  true if successful; otherwise, false
	  */
	 public boolean buildContext();
}
