@echo off
rem Starts RTF Manager from the jar built beside this script, passing the arguments on.
java -jar "%~dp0target\rtf.jar" %*
