package com.intel.dmc;

/**
 *
 * <p/>Class DMCSupport holds the trace mode which determines where
 * Trace output is written.
 */
public class DMCSupport {
   /**
    * TRACE_MODE
    *
    * Types of tracing output formats available
    * within this application in support of
    * interface debugging.
    */
   public enum TRACE_MODE {
				     CONSOLE,
				     LOG,
				     OFF
   }

		/**
		 * Trace
		 * Description: Writes the contents to the console when the trace
		 * mode is CONSOLE; other modes produce no output.
		 *
		 * @param contents Null String
		 *
		 * @return void
		 */
		public static void Trace(String contents)
		{
		   // SetTraceMode must be called before the first Trace. m_TraceMode starts as null, and a
		   // switch on a null enum throws NullPointerException.
		   switch (m_TraceMode)
		   {
		      case CONSOLE:
				    System.out.println(contents);
				    break;

		      case LOG:
				    break;

		      default:
		   }
		}

		/**
		 * SetTraceMode
		 * Description: Mutator function customizes mode of debug output.
		 *
		 * @param MODE TRACE_MODE enum values
		 *
		 * @return void
		 */
		public static void SetTraceMode(TRACE_MODE MODE)
		{
		   m_TraceMode = MODE;
		}

		/**
		 * GetTraceMode
		 * Description: Accessor function returns mode of debug output.
		 *
		 * @return TRACE_MODE
		 */
		public static TRACE_MODE GetTraceMode()
		{
		   return m_TraceMode;
		}

		// private attributes

				private static TRACE_MODE m_TraceMode;

}
